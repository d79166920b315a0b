/*
 * Exercises the post composer ImageOptionActivity. setUp logs in user 9, writes a small temporary
 * picture and serves the upload token and two stickers. Each test then launches the composer with
 * the picture given as either a file path or raw bytes. The sticker, tag and topic choices all end
 * up in the single POST the composer sends, which the tests read back from requests(). With an
 * adId the post goes to AddAdDynamic and with a circleId to AddDynamic; success finishes with
 * result code 222, while an unserved endpoint leaves the screen open with a toast.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lb.andriod.R;
import com.lb.android.AddTagActivity;
import com.lb.android.BackendTest;
import com.lb.android.ImageOptionActivity;
import com.lb.android.OperationActivity;
import com.lb.android.TagsActivity;

/** Job 11: creating a post from OperationActivity through the composer ImageOptionActivity. */
public class ComposerTest extends BackendTest {
	/**
	 * Temporary .jpg written afresh in setUp for each test.
	 */
	private File picture;

	@Before
	public void setUp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// userLogin "9" is the userId that appears in every post request below.
		app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userLogin", "9").commit();
		picture = File.createTempFile("pic", ".jpg");
		Files.write(picture.toPath(), new byte[] { 1, 2, 3 });
		// Served so the composer can get its token; the success test checks it was fetched as a
		// GET with no parameters.
		serve("review/lbutilaction/GetQiNiuToken", "{\"result\":\"token\"}");
		// Two stickers give two views in option_sticker_lin and two entries in mImgs.
		serve("review/lbdynamic/GetStickerList", "[{\"stickerId\":\"1\",\"stickerImg\":\"s1.png\"},{\"stickerId\":\"2\",\"stickerImg\":\"s2.png\"}]");
	}

	static ImageOptionActivity open(Intent i) {
		// setClass fills in the component, so callers only add extras.
		i.setClass(RuntimeEnvironment.getApplication(), ImageOptionActivity.class);
		return Robolectric.buildActivity(ImageOptionActivity.class, i).setup().get();
	}

	static Intent startedForResult(Activity a, Class<?> c) {
		// Takes the next startActivityForResult call and checks its target; if none was made,
		// reading .intent fails with a NullPointerException.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void operationMenuOpensComposerWithItsAd() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OperationActivity.class);
		i.putExtra("adId", 7);
		OperationActivity op = Robolectric.buildActivity(OperationActivity.class, i).setup().get();
		// opimg1 passes on the adId OperationActivity was started with, 7.
		op.findViewById(R.id.opimg1).performClick();
		Intent composer = shadowOf(op).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), composer.getComponent().getClassName());
		assertEquals(7, composer.getIntExtra("adId", 0));
	}

	@Test
	public void postsPictureWithStickerTagsAndTopicToTheAd() throws Exception {
		serve("review/lbdynamic/AddAdDynamic", "{\"result\":\"1\"}");
		Intent i = new Intent();
		i.putExtra("data", picture.getAbsolutePath());
		i.putExtra("adId", 7);
		ImageOptionActivity a = open(i);
		// Waits for the sticker list to load into mImgs.
		waitFor(() -> a.mImgs.size() == 2);
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.option_sticker_lin)).getChildCount());
		// Choosing the second sticker makes the post carry stickerId=2.
		a.mImgs.get(1).performClick();

		a.findViewById(R.id.option_tag).performClick();
		Intent tag = startedForResult(a, AddTagActivity.class);
		// The tag screen gets the same picture path the composer was given.
		assertEquals(picture.getAbsolutePath(), tag.getStringExtra("data"));
		// The tag answer is a JSON array of names, delivered with result code 186; it becomes one
		// dynamicTag entry at 0.0, 0.0 with positionType 0.
		shadowOf(a).receiveResult(tag, 186, new Intent().putExtra("tagJson", "[\"三分\"]"));
		a.findViewById(R.id.option_topic).performClick();
		// The topic, with its # marks and trailing space, goes before any text, so the later
		// append gives "#扣篮# 好球".
		shadowOf(a).receiveResult(startedForResult(a, TagsActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("name", "#扣篮# "));
		EditText edit = (EditText) a.findViewById(R.id.option_edit);
		edit.append("好球");
		assertEquals("#扣篮# 好球", edit.getText().toString());

		a.findViewById(R.id.title_operation).performClick();
		waitFor(() -> a.isFinishing());
		// 222 is the result the composer sets after a successful post.
		assertEquals(222, shadowOf(a).getResultCode());
		String post = requests().get(requests().size() - 1);
		// The uploaded image name between dynamicImg= and .jpg is left unchecked, so only the
		// parts around it are matched; city is empty as no location is given.
		assertTrue(post, post.startsWith("POST /review/lbdynamic/AddAdDynamic userId=9&text_content=#扣篮# 好球&dynamicType=1&dynamicImg="));
		assertTrue(post, post.contains(".jpg&city=&stickerId=2&dynamicTag=[{\"xPosition\":0.0,\"yPosition\":0.0,\"positionType\":0,\"tagName\":\"三分\"}]&adId=7"));
		assertTrue(requests().contains("GET /review/lbutilaction/GetQiNiuToken "));
	}

	@Test
	public void failedPostKeepsTheComposerOpen() throws Exception {
		Intent i = new Intent();
		// The same picture passed as a byte array instead of a path.
		i.putExtra("data", Files.readAllBytes(picture.toPath()));
		i.putExtra("circleId", "2");
		ImageOptionActivity a = open(i);
		// AddDynamic is not served in this test, so the post fails.
		a.findViewById(R.id.title_operation).performClick();
		waitFor(() -> "发表失败..".equals(ShadowToast.getTextOfLatestToast()));
		String post = requests().get(requests().size() - 1);
		assertTrue(post, post.startsWith("POST /review/lbdynamic/AddDynamic userId=9&text_content=&dynamicType=1&dynamicImg="));
		// With a circleId the post ends with circleId instead of adId.
		assertTrue(post, post.endsWith("&circleId=2"));
		// The composer stays open after the failure toast.
		assertFalse(a.isFinishing());
	}
}
