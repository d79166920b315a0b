/*
 * Exercises the settings screen and both ways of logging out. The @Before logs in user 12;
 * operation() reads the title_operation text, which shows the current city and opens
 * CitySelectActivity when clicked. A city returned from the picker must also appear in a freshly
 * built SetUpActivity. The list rows are clicked by position 0 to 3 to check each screen or toast.
 * The logout tests build MainActivity first, so assertLoggedOutHome can watch it finish and start
 * a logged-out InMainActivity.
 */
package com.lb.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.BallCourtActivity;
import com.lb.android.CitySelectActivity;
import com.lb.android.InMainActivity;
import com.lb.android.MainActivity;
import com.lb.android.SetUpActivity;
import com.lb.android.SharedActivity;
import com.lb.android.entity.City;
import com.lb.android.entity.Share;
import com.lb.android.util.UserUtil;

/** Jobs 9 and 10: settings rows, the city in the title, logging out from settings and the profile. */
public class SetUpTest extends BackendTest {

	@Before
	public void login() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("userLogin", "12").commit();
	}

	private static String operation(Activity a) {
		return ((TextView) a.findViewById(R.id.title_operation)).getText().toString();
	}

	@Test
	public void pickedCityStaysAndRowsOpenTheirScreens() {
		SetUpActivity a = Robolectric.buildActivity(SetUpActivity.class).setup().get();
		// With no city picked yet, the title shows 上海市.
		assertEquals("上海市", operation(a));
		a.findViewById(R.id.title_operation).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(CitySelectActivity.class.getName(), pick.getComponent().getClassName());
		// The picker's answer is a City object under extra_data; only its name reaches the title.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_data", new City(1, "北京市", "B")));
		assertEquals("北京市", operation(a));
		// A new instance shows the picked city, so the choice outlives the activity that received
		// it.
		SetUpActivity again = Robolectric.buildActivity(SetUpActivity.class).setup().get();
		assertEquals("北京市", operation(again));

		ListView list = (ListView) again.findViewById(R.id.pull_setup_listview);
		// getChildAt counts laid-out rows, so index 3 is the fourth row, which setup() has already
		// laid out.
		ImageView pushIcon = (ImageView) list.getChildAt(3).findViewById(R.id.recvieve_list_item_img);
		// The icon is set after layout, so the bitmap comparison waits until a drawable exists.
		waitFor(() -> pushIcon.getDrawable() != null);
		// sameAs compares pixels, not object identity.
		assertTrue(((BitmapDrawable) pushIcon.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(again.getResources(), R.drawable.tuisong_icon)));
		list.performItemClick(null, 0, 0);
		Intent court = shadowOf(again).getNextStartedActivity();
		assertEquals(BallCourtActivity.class.getName(), court.getComponent().getClassName());
		// The court list receives the current city name and its title as extras.
		assertEquals("北京市", court.getStringExtra("extra_data"));
		assertEquals("球场", court.getStringExtra("extra_title"));
		list.performItemClick(null, 1, 1);
		assertEquals("反馈功能暂不可用", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 2, 2);
		Intent share = shadowOf(again).getNextStartedActivity();
		assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("快来下载【篮球热】App吧", ((Share) share.getSerializableExtra("extra_data")).getTitle());
		list.performItemClick(null, 3, 3);
		// Confirming the push row's dialog turns push off; the toast may come later, hence the
		// wait.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "推送关闭成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Shared end state of both logout paths: main finishes, no user is logged in, and the home
	 * screen it starts registers itself in the static mainActivity.
	 */
	private static void assertLoggedOutHome(MainActivity main) {
		waitFor(() -> main.isFinishing());
		assertTrue(!UserUtil.isLogin(main));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(InMainActivity.class.getName(), home.getComponent().getClassName());
		InMainActivity in = Robolectric.buildActivity(InMainActivity.class, home).setup().get();
		assertEquals(in, InMainActivity.mainActivity);
	}

	@Test
	public void logoutFromSettingsShowsLoggedOutHome() {
		// Same Guide preference as in the registration tests, written before any activity reads
		// it.
		RuntimeEnvironment.getApplication().getSharedPreferences("Guide", 0).edit().putString("v2", "111").commit();
		// MainActivity must exist before settings so there is a main screen for the logout to
		// close.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SetUpActivity a = Robolectric.buildActivity(SetUpActivity.class).setup().get();
		a.findViewById(R.id.exit_button).performClick();
		// The settings screen closes at once on the click, with no dialog in between.
		assertTrue(a.isFinishing());
		assertLoggedOutHome(main);
	}

	@Test
	public void logoutFromProfileShowsLoggedOutHome() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("Guide", 0).edit().putString("v2", "111").commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("userLogin", "12").commit();
		serve("review/lbuser/GetUserPageInfo", "{\"userId\":\"12\",\"userName\":\"小明\",\"ifFocus\":\"0\"}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((LinearLayout) main.findViewById(R.id.main_tabs)).getChildAt(5).performClick();
		// The logout row appears and is enabled only after the profile has loaded, so both are
		// checked.
		waitFor(() -> main.findViewById(R.id.me_exit_lin) != null && main.findViewById(R.id.me_exit_lin).isEnabled());
		main.findViewById(R.id.me_exit_lin).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertLoggedOutHome(main);
	}
}
