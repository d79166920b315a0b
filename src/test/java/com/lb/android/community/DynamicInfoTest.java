/*
 * Tests DynamicInfoActivity, which takes a dynamicId extra and fetches the post from
 * CircleDynamicDetail with the logged-in user's id. From the answer it fills the header, the image
 * area and the comment list. login stores user 9 and serves DETAIL before every test; tests that
 * need another answer serve the endpoint again, which replaces it. open waits until the comment
 * adapter exists, which marks a finished load, while start returns at once for tests where the
 * load is meant to fail.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.ImagePageActivity;

/** Jobs 6-8: a post's detail, liking it (kept in "loveData") and commenting or replying on it. */
public class DynamicInfoTest extends BackendTest {
	/**
	 * One post by user 21 with one image and 3 likes, plus two comments: 501 by user 22, and 502
	 * by user 23 replying to 22. Tests make variants by string replace on the image URL.
	 */
	static final String DETAIL = "{\"dynamicInfo\":{\"dynamicId\":101,\"userId\":\"21\",\"userName\":\"投篮王\","
			+ "\"text_content\":\"周末斗牛\",\"dynamicType\":1,\"dynamic_img\":\"http://img.example/a.jpg\","
			+ "\"imgArr\":[{\"dynamicImg\":\"http://img.example/a.jpg\"}],\"agreeCount\":3,\"ifFocus\":1},"
			+ "\"dynamicLeave\":[{\"leave_id\":501,\"userId\":\"22\",\"userName\":\"小前锋\",\"star\":\"1\",\"leave_content\":\"好球！\"},"
			+ "{\"leave_id\":502,\"userId\":\"23\",\"userName\":\"阿杰\",\"star\":\"0\",\"leave_content\":\"下次约\","
			+ "\"replyUserName\":\"小前锋\",\"replyUserId\":\"22\"}],\"dynamicTag\":[]}";

	@Before
	public void login() throws Exception {
		// This userId 9 shows up in every request and in the like key "1019".
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("userLogin", "9").commit();
		serve("review/lbdynamic/CircleDynamicDetail", DETAIL);
	}

	static DynamicInfoActivity open() {
		DynamicInfoActivity a = start();
		ListView comments = (ListView) a.findViewById(R.id.comm_hot_huifu_llview);
		// A non-null comment adapter shows the detail answer has been applied.
		waitFor(() -> comments.getAdapter() != null);
		return a;
	}

	static DynamicInfoActivity start() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicInfoActivity.class);
		i.putExtra("dynamicId", 101);
		return Robolectric.buildActivity(DynamicInfoActivity.class, i).setup().get();
	}

	static String text(DynamicInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsAuthorTextAndComments() {
		DynamicInfoActivity a = open();
		assertTrue(requests().contains("POST /review/lbdynamic/CircleDynamicDetail dynamicId=101&userId=9"));
		assertEquals("投篮王", text(a, R.id.status_username));
		assertEquals("周末斗牛", text(a, R.id.status_content));
		// status_text shows 2, the number of entries in dynamicLeave; DETAIL has no leaveCount.
		assertEquals("2", text(a, R.id.status_text));
		ListView comments = (ListView) a.findViewById(R.id.comm_hot_huifu_llview);
		assertEquals(2, comments.getAdapter().getCount());
		// The second comment carries replyUserName, so its row shows the name it replies to.
		TextView replyName = (TextView) comments.getAdapter().getView(1, null, comments).findViewById(R.id.huifu_reple_name);
		assertEquals("小前锋", replyName.getText().toString());
	}

	@Test
	public void gifThatCannotBeDownloadedLeavesAnEmptyBox() throws Exception {
		// The only image becomes a .gif that the backend has no answer for, so its download fails.
		serve("review/lbdynamic/CircleDynamicDetail", DETAIL.replace("a.jpg\"}]", "a.gif\"}]"));
		DynamicInfoActivity a = open();
		ViewGroup images = (ViewGroup) a.findViewById(R.id.dy_info_image_lin);
		// The single image box still gets its width of 660 although the download fails.
		waitFor(() -> images.getChildCount() == 1 && images.getChildAt(0).getLayoutParams().width == 660);
		assertTrue(requests().contains("GET /a.gif "));
		// No background means no picture was set after the failed download.
		assertNull(images.getChildAt(0).getBackground());
	}

	@Test
	public void likeIsSentAndKept() throws Exception {
		serve("review/lbdynamicagree/AddDinamicAgree", "{\"result\":\"1\"}");
		DynamicInfoActivity a = open();
		a.findViewById(R.id.status_love).performClick();
		// The 3 from DETAIL becomes 4 as soon as the click happens.
		assertEquals("4", text(a, R.id.status_love_text));
		waitFor(() -> requests().contains("POST /review/lbdynamicagree/AddDinamicAgree userId=9&dynamicId=101&replyUserId=21"));
		// The key joins dynamicId 101 and userId 9 into "1019"; the value "1" marks the post as
		// liked.
		waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("loveData", Context.MODE_PRIVATE)
				.getString("1019", "").equals("1"));

		// Opened again, the post shows as liked and cannot be liked twice.
		assertFalse(open().findViewById(R.id.status_love).hasOnClickListeners());
	}

	@Test
	public void replyTargetIsUsedOnceThenCleared() throws Exception {
		serve("review/lbdynamicleave/AddDynamicLeave", "{\"result\":\"1\"}");
		DynamicInfoActivity a = open();
		ListView comments = (ListView) a.findViewById(R.id.comm_hot_huifu_llview);
		EditText edit = (EditText) a.findViewById(R.id.dynamic_edit);
		// Position 0 is comment 501 by 小前锋; clicking it makes that comment the reply target and
		// names its author in the hint.
		comments.performItemClick(null, 0, 0);
		assertEquals("回复小前锋", edit.getHint().toString());
		edit.setText("谢谢");
		a.findViewById(R.id.dynamic_edit_button).performClick();
		// The reply carries the comment id 501 and its author 22.
		waitFor(() -> requests().contains("POST /review/lbdynamicleave/AddDynamicLeave userId=9&leaveContent=谢谢"
				+ "&dynamicId=101&replyLeaveId=501&replyUserId=22"));
		// A successful comment makes the activity fetch the detail a second time and reset the
		// hint.
		waitFor(() -> requests().stream().filter(r -> r.contains("CircleDynamicDetail")).count() == 2);
		assertEquals("说点什么吧", edit.getHint().toString());

		edit.setText("再来一条");
		a.findViewById(R.id.dynamic_edit_button).performClick();
		// With the target cleared, both reply fields fall back to 0, making a plain comment.
		waitFor(() -> requests().contains("POST /review/lbdynamicleave/AddDynamicLeave userId=9&leaveContent=再来一条"
				+ "&dynamicId=101&replyLeaveId=0&replyUserId=0"));
	}

	@Test
	public void pageThatIsNoPostShowsFailureAndLikeWaits() throws Exception {
		// HTML instead of JSON makes the detail unusable, which is reported by a toast.
		serve("review/lbdynamic/CircleDynamicDetail", "<html>502</html>");
		DynamicInfoActivity a = start();
		waitFor(() -> "网络故障".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.status_love).performClick();
		// Without a loaded post, a like does not raise the count from "0".
		assertEquals("0", text(a, R.id.status_love_text));
	}

	@Test
	public void tapOnSeveralImagesOpensGallery() throws Exception {
		// A second image is appended to imgArr, so the post has two.
		serve("review/lbdynamic/CircleDynamicDetail", DETAIL.replace("a.jpg\"}]", "a.jpg\"},{\"dynamicImg\":\"http://img.example/b.jpg\"}]"));
		DynamicInfoActivity a = open();
		// images_count_info shows the number of images followed by 图.
		assertEquals("2图", text(a, R.id.images_count_info));
		a.findViewById(R.id.dy_info_image_lin).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePageActivity.class.getName(), next.getComponent().getClassName());
		// The gallery gets every image URL in a String list.
		assertEquals(2, next.getStringArrayListExtra("images").size());
	}
}
