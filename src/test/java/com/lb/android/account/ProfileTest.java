/*
 * Tests the profile screens against canned replies, with user 12 logged in before each test: the
 * own profile in MainActivity's sixth tab, another user's profile in UserInfoMainActivity with
 * follow and unfollow, and the avatar change through ImagesActivity and an upload. USER is filled
 * with a user id and the ifFocus flag, DYNAMIC with a dynamic id. The tests wait for text built
 * from the reply, then check request bodies and the intents that clicks start.
 */
package com.lb.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.FansAndFocusActivity;
import com.lb.android.ImagesActivity;
import com.lb.android.LookUserImgActivity;
import com.lb.android.MainActivity;
import com.lb.android.SelectMeMainActivity;
import com.lb.android.TeamMainActivity;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.bh.fragments.MeBhFragment;

/** Jobs 3, 5, 6, 7: own profile as the 我 tab, another user's profile, avatar, follow. */
public class ProfileTest extends BackendTest {
	/**
	 * Height 180, weight 0, position 5, team 3 and 9 fans drive the labels checked below; the
	 * string ends with the fans count, so replacing "9}" changes it.
	 */
	static final String USER = "{\"userId\":\"%s\",\"userName\":\"小明\",\"userImg\":\"http://img.example/u.jpg\","
			+ "\"province\":\"上海市\",\"city\":\"上海市\",\"area\":\"黄浦区\",\"height\":180,\"weight\":0,\"sex\":1,"
			+ "\"position\":5,\"teamId\":3,\"teamName\":\"闪电队\",\"ifFocus\":\"%s\",\"focusUserCount\":4,\"fansCount\":9}";
	/**
	 * add_time is in milliseconds; the dynamics differ only by their id.
	 */
	static final String DYNAMIC = "{\"dynamicId\":%d,\"userId\":\"12\",\"userName\":\"小明\",\"text_content\":\"t\",\"add_time\":1449636400000}";

	@Before
	public void login() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("userLogin", "12").commit();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The tab bar's sixth child opens the fragment tagged 我; the lookup waits because the fragment
	 * is not there yet when the click returns.
	 */
	private MeBhFragment openMeTab(MainActivity main) {
		((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(5).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("我") != null);
		return (MeBhFragment) main.getSupportFragmentManager().findFragmentByTag("我");
	}

	@Test
	public void ownProfileShowsInfoPagesPostsAndOpensItsScreens() throws Exception {
		serve("review/lbuser/GetUserPageInfo", String.format(USER, "12", "0"));
		serve("review/lbuser/GetUserDynamicsList", "[" + String.format(DYNAMIC, 1) + "," + String.format(DYNAMIC, 2) + "]");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MeBhFragment me = openMeTab(main);
		View v = me.getView();
		// The fans label is the signal that the reply was applied: a fixed prefix plus fansCount
		// 9.
		waitFor(() -> text(v, R.id.me_top_text2).equals("粉丝：9"));
		// Viewing one's own page sends the same id as both userId and clickUserId.
		assertTrue(requests().contains("POST /review/lbuser/GetUserPageInfo userId=12&clickUserId=12"));
		assertEquals("小明", text(v, R.id.user_title_name));
		// Height 180 gets a CM suffix, weight 0 shows the not-set text, and position 5 maps to the
		// PF label.
		assertEquals("180CM", text(v, R.id.me_height_text));
		assertEquals("未设置体重", text(v, R.id.me_weight_text));
		assertEquals("大前锋(PF)", text(v, R.id.me_weizhi_text));
		assertEquals("闪电队", text(v, R.id.me_have_team));
		assertEquals("编辑个人资料", text(v, R.id.me_top_button));

		((TabHost) v.findViewById(R.id.img_tab)).setCurrentTab(1);
		// Tab 1 holds the posts list, which loads the user's dynamics; two are served.
		ListView grid = (ListView) v.findViewById(R.id.img_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		PullToRefreshBase.OnRefreshListener2 pull = ReflectionHelpers.getField(me.scrollView, "mOnRefreshListener2");
		// A pull-up asks for page 2 with pageSize 10; the same two dynamics come back, so the list
		// reaches 4.
		pull.onPullUpToRefresh(me.scrollView);
		waitFor(() -> grid.getAdapter().getCount() == 4);
		assertTrue(requests().contains("POST /review/lbuser/GetUserDynamicsList userId=12&pageNo=2&pageSize=10"));

		v.findViewById(R.id.me_top_button).performClick();
		assertEquals(SelectMeMainActivity.class.getName(), next(main).getComponent().getClassName());
		v.findViewById(R.id.me_lin_team).performClick();
		Intent team = next(main);
		assertEquals(TeamMainActivity.class.getName(), team.getComponent().getClassName());
		// The team id arrives as the number 3 but is passed on quoted, as "3", inside the json
		// extra.
		assertTrue(team.getStringExtra("json").contains("\"teamId\":\"3\""));
		v.findViewById(R.id.me_top_text2).performClick();
		Intent fans = next(main);
		assertEquals(FansAndFocusActivity.class.getName(), fans.getComponent().getClassName());
		// The title is the user's name followed by a fixed suffix, and the id is the viewed
		// user's, here the user's own.
		assertEquals("小明的粉丝", fans.getStringExtra("title"));
		assertEquals("12", fans.getStringExtra("id"));
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void otherUserCanBeFollowedAndUnfollowedAndAvatarLookedAt() throws Exception {
		serve("review/lbuser/GetUserPageInfo", String.format(USER, "21", "0"));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfoMainActivity.class).putExtra("userid", "21");
		UserInfoMainActivity a = Robolectric.buildActivity(UserInfoMainActivity.class, i).setup().get();
		View v = a.getSupportFragmentManager().findFragmentByTag("user").getView();
		// ifFocus 0 makes the button read as follow; settings and exit are hidden on another
		// user's page.
		waitFor(() -> text(v, R.id.me_top_button).equals("关注"));
		assertEquals(View.GONE, v.findViewById(R.id.user_title_shezhi).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.me_exit_lin).getVisibility());

		// The next profile reload reports the follow and fansCount 10, made by replacing the
		// trailing 9} of the reply.
		serve("review/lbuser/GetUserPageInfo", String.format(USER, "21", "1").replace("9}", "10}"));
		v.findViewById(R.id.me_top_button).performClick();
		// The label flips at once, before the request is seen, and the reloaded profile then
		// brings the new fans count.
		assertEquals("已关注", text(v, R.id.me_top_button));
		waitFor(() -> requests().contains("POST /review/lbuser/AddFocusOfOne userId=12&focusUserId=21"));
		waitFor(() -> text(v, R.id.me_top_text2).equals("粉丝：10"));
		v.findViewById(R.id.me_top_button).performClick();
		assertEquals("关注", text(v, R.id.me_top_button));
		waitFor(() -> requests().contains("POST /review/lbuser/CancelFocusOfOne userId=12&focusUserId=21"));

		// On another user's page the avatar opens a viewer rather than the picker.
		v.findViewById(R.id.me_img).performClick();
		Intent look = next(a);
		assertEquals(LookUserImgActivity.class.getName(), look.getComponent().getClassName());
		LookUserImgActivity l = Robolectric.buildActivity(LookUserImgActivity.class, look).setup().get();
		assertEquals("头像", text(l, R.id.title_title));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void avatarIsPickedUploadedAndSaved() throws Exception {
		// The file in the DCIM folder gives the picker one image to list.
		File dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		File photo = new File(dcim, "a.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		serve("review/lbuser/GetUserPageInfo", String.format(USER, "12", "0"));
		serve("review/lbutilaction/GetQiNiuToken", "{\"result\":\"token\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View v = openMeTab(main).getView();
		waitFor(() -> text(v, R.id.user_title_name).equals("小明"));
		v.findViewById(R.id.me_img).performClick();
		Intent pick = next(main);
		assertEquals(ImagesActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is limited to one image for an avatar.
		assertEquals(1, pick.getIntExtra("maxCount", 0));

		ImagesActivity images = Robolectric.buildActivity(ImagesActivity.class, pick).setup().get();
		assertEquals("更换头像", text(images, R.id.title_title));
		GridView grid = (GridView) images.findViewById(R.id.images_grid);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		images.findViewById(R.id.title_operation).performClick();
		// Confirming returns result code 196 with the chosen paths in the images extra.
		assertEquals(196, shadowOf(images).getResultCode());
		ArrayList<String> paths = shadowOf(images).getResultIntent().getStringArrayListExtra("images");
		assertEquals(photo.getAbsolutePath(), paths.get(0));

		// The picker's result is delivered to MainActivity by hand, which leads to an
		// UpdateUserImg request naming an image that ends in .jpg.
		shadowOf(main).receiveResult(pick, 196, shadowOf(images).getResultIntent());
		waitFor(() -> requests().stream().anyMatch(r -> r.startsWith("POST /review/lbuser/UpdateUserImg userId=12&userImg=")
				&& r.endsWith(".jpg")));

		// a picture that can no longer be read fails to upload: nothing is saved as the avatar
		photo.delete();
		v.findViewById(R.id.me_img).performClick();
		// The same result is delivered again, now naming the deleted file.
		shadowOf(main).receiveResult(next(main), 196, shadowOf(images).getResultIntent());
		waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
		// Still only the first UpdateUserImg request: the failed upload sends none.
		assertEquals(1, requests().stream().filter(r -> r.contains("UpdateUserImg")).count());
	}
}
