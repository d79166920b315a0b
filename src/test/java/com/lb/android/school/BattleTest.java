/*
 * Runs the team challenge flow against canned server answers: the challenge form, the battle
 * detail where players join and the host submits a score, the live scoring screen, the stand-alone
 * result screen, and the finished battle page with its photo grid. Before each test the user's own
 * teamId is set to 11 in the "userInfo" preferences. OPPONENT, BATTLE and battle() describe team
 * 11 hosting team 12 in battle 41, so the recorded requests can be matched exactly as "METHOD
 * /path body" strings through asked() and requests().
 */
package com.lb.android.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lb.andriod.R;
import com.lb.android.AddBattleMainActivity;
import com.lb.android.AddBattleResultMainActivity;
import com.lb.android.BattleInfoMainActivity;
import com.lb.android.ImageOptionActivity;
import com.lb.android.RedMacthMainActivity;
import com.lb.android.UserBattleInfoMainActivity;

/** Jobs 9-11: challenge a team, a challenge (join, live scoring, result), a finished battle. */
public class BattleTest extends SchoolBase {
	/**
	 * Passed as the "json" extra of the challenge form; teamId 12 differs from the user's team 11,
	 * so the challenge is allowed.
	 */
	private static final String OPPONENT = "{\"teamId\":\"12\",\"teamName\":\"飞鹰队\",\"schoolId\":\"1\"}";
	/**
	 * battleId 41 here is what every battle request below must echo back.
	 */
	private static final String BATTLE = "{\"battleId\":41,\"hostTeamName\":\"猛龙队\",\"guestTeamName\":\"飞鹰队\"}";

	/**
	 * The user's team 11 is the hostTeamId expected in the requests, and it is the team that
	 * ownTeamIsRefusedAsOpponent tries to challenge.
	 */
	@Before
	public void withTeam() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("teamId", "11").commit();
	}

	/**
	 * which is a DialogInterface.BUTTON_* constant. idle() afterwards lets the click handler, and
	 * any request it starts, run before the caller asserts anything.
	 */
	private static void clickDialog(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private AddBattleMainActivity challenge(String team) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddBattleMainActivity.class);
		i.putExtra("json", team);
		return Robolectric.buildActivity(AddBattleMainActivity.class, i).setup().get();
	}

	/**
	 * Confirms the date dialog with whatever value it opens with; the form refuses to send until a
	 * date has been picked this way.
	 */
	private static void pickDate(AddBattleMainActivity a) {
		a.findViewById(R.id.addbettle_date_lin).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Two posts: the first has two pictures, 2 comments and 5 likes, and the second has one
	 * picture and no counts, so a row reused for the second must have its count cleared.
	 */
	private static final String PHOTOS = "[{\"dynamic_id\":51,\"leaveCount\":2,\"agreeCount\":5,"
			+ "\"imgArr\":[{\"dynamicImg\":\"\"},{\"dynamicImg\":\"\"}]},{\"dynamic_id\":52,\"imgArr\":[{\"dynamicImg\":\"\"}]}]";

	/**
	 * Opens the finished battle page for BATTLE, so its requests use battleId 41.
	 */
	private UserBattleInfoMainActivity finishedBattle() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UserBattleInfoMainActivity.class);
		i.putExtra("json", BATTLE);
		return Robolectric.buildActivity(UserBattleInfoMainActivity.class, i).setup().get();
	}

	/**
	 * Builds a BattleDetail answer with battleStatus 2, score 21:18, the given team ids, and
	 * players entries per side, with host userIds from 20 and guest userIds from 30. For players=2
	 * the host array is {"userId":"20"},{"userId":"21"}. A comma goes before every entry but the
	 * first, so the arrays stay valid JSON.
	 */
	private static String battle(int host, int guest, int players) {
		StringBuilder h = new StringBuilder(), g = new StringBuilder();
		for (int i = 0; i < players; i++) {
			h.append(i == 0 ? "" : ",").append("{\"userId\":\"" + (20 + i) + "\"}");
			g.append(i == 0 ? "" : ",").append("{\"userId\":\"" + (30 + i) + "\"}");
		}
		return "{\"battleBasicInfo\":{\"battleTime\":1433145600000,\"battleStatus\":2,\"hostTeamId\":" + host
				+ ",\"guestTeamId\":" + guest + ",\"hostTeamScore\":21,\"guestTeamScore\":18},"
				+ "\"hostTeamInfo\":[" + h + "],\"guestTeamInfo\":[" + g + "]}";
	}

	@Test
	public void challengeNeedsDateThenSendsBattleAndPush() throws Exception {
		serve("review/battle/AddBattle", "{\"result\":\"1\",\"battleId\":\"41\"}");
		serve("review/battle/PushBattleInfoToTeam", "{\"result\":\"1\"}");
		AddBattleMainActivity a = challenge(OPPONENT);
		a.findViewById(R.id.title_operation).performClick();
		assertEquals("请确定好时间!", ShadowToast.getTextOfLatestToast());
		// No request at all shows that the date check runs before anything is sent.
		assertTrue(requests().isEmpty());

		pickDate(a);
		// Once confirmed, the date is written into the field in a form that contains 年, which
		// shows that the dialog's result reached the form.
		assertTrue(text(a, R.id.addbettle_edit).contains("年"));
		a.findViewById(R.id.addbettle_55).performClick();
		((EditText) a.findViewById(R.id.addbettle_desc)).setText("周六下午");
		a.findViewById(R.id.title_operation).performClick();
		// The push is sent only after AddBattle answers, so waiting for it means both requests are
		// recorded, with AddBattle first.
		waitFor(() -> asked("POST /review/battle/PushBattleInfoToTeam"));
		String add = requests().get(0);
		// battleTime is matched with \d+ because the dialog was confirmed with its opening value,
		// which depends on when the test runs.
		assertTrue(add, add.matches("POST /review/battle/AddBattle userId=1&guestTeamId=12&schoolId=1"
				+ "&battleTime=\\d+&remark=周六下午&battleType=2"));
		// battleId 41 here comes from the AddBattle answer, and hostTeamId 11 comes from the
		// preferences.
		assertTrue(asked("POST /review/battle/PushBattleInfoToTeam userId=1&guestTeamId=12&hostTeamId=11&battleId=41"));
		assertEquals("约战成功，请等待对方回复!", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void ownTeamIsRefusedAsOpponent() {
		// The opponent's teamId 11 equals the user's own, so even with a date the send is refused
		// with a toast and no request.
		AddBattleMainActivity a = challenge("{\"teamId\":\"11\",\"schoolId\":\"1\"}");
		pickDate(a);
		a.findViewById(R.id.title_operation).performClick();
		assertEquals("你不能向自己的球队挑战!", ShadowToast.getTextOfLatestToast());
		assertTrue(requests().isEmpty());
	}

	@Test
	public void challengeWithoutTeamOrFailingSendsNoPush() throws Exception {
		// Result -1 (no team) and result 0 (failure) each get their own toast and close the form.
		String[][] cases = { { "-1", "您还没有加入球队，不能发起约战!" }, { "0", "约战失败!" } };
		for (String[] c : cases) {
			serve("review/battle/AddBattle", "{\"result\":\"" + c[0] + "\"}");
			AddBattleMainActivity a = challenge(OPPONENT);
			pickDate(a);
			a.findViewById(R.id.title_operation).performClick();
			// The form finishes only when the answer is handled, so waiting on it makes the toast
			// check below safe.
			waitFor(() -> a.isFinishing());
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// This is checked after both cases, so neither result sent a push.
		assertFalse(asked("POST /review/battle/PushBattleInfoToTeam"));
	}

	@Test
	public void challengeShowsPlayersJoinsScoresAndSubmits() throws Exception {
		// One player per side leaves free slots, so the host team's picker is shown.
		serve("review/battle/BattleDetail", battle(11, 12, 1));
		serve("review/battle/UserReplyBattle", "{\"result\":\"1\"}");
		// the team page opened last is another team: joining still goes for the user's own team
		RuntimeEnvironment.getApplication().getSharedPreferences("School", 0).edit()
				.putString("teamjson", "{\"teamId\":\"12\"}").commit();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BattleInfoMainActivity.class);
		i.putExtra("json", BATTLE);
		BattleInfoMainActivity a = Robolectric.buildActivity(BattleInfoMainActivity.class, i).setup().get();
		// The host name appears only once BattleDetail has been handled.
		waitFor(() -> "猛龙队".equals(text(a, R.id.hometeamnamea)));
		// battleStatus 2 reads 已开始 on this screen.
		assertEquals("已开始", text(a, R.id.battleinfo_type_button));
		assertEquals(View.VISIBLE, a.findViewById(R.id.battlea_hometeam_picker).getVisibility());

		// Tapping a free host slot asks whether to join; confirming sends UserReplyBattle with
		// teamId 11 from userInfo, not 12 from the School preferences.
		a.findViewById(R.id.hometeamuser_2).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> asked("POST /review/battle/UserReplyBattle"));
		assertTrue(asked("POST /review/battle/UserReplyBattle userId=1&battleId=41&ifAgreeBattle=1&teamId=11"));
		// A second BattleDetail request shows the detail is loaded again after a successful join.
		waitFor(() -> requests().stream().filter(r -> r.contains("BattleDetail")).count() == 2);

		a.findViewById(R.id.title_operation).performClick();
		// title_operation opens live scoring for a result, passing the host team id 11 as home_id.
		IntentForResult live = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RedMacthMainActivity.class.getName(), live.intent.getComponent().getClassName());
		assertEquals(11, live.intent.getIntExtra("home_id", 0));
		// Hands back a score of 5 and 3 under "home" and "grue" with request code 123; the
		// submissions below must send exactly this score.
		shadowOf(a).receiveResult(live.intent, 123, new Intent().putExtra("home", 5).putExtra("grue", 3));
		// a refused submission keeps the screen, so the result can be sent again
		serve("review/battle/AddBattleResult", "{\"result\":\"0\"}");
		// battleinfo_type_camera submits the score once its dialog is confirmed. A result of 0
		// leaves the screen open, and a result of 1 closes it.
		a.findViewById(R.id.battleinfo_type_camera).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "提交失败..".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		serve("review/battle/AddBattleResult", "{\"result\":\"1\"}");
		a.findViewById(R.id.battleinfo_type_camera).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> a.isFinishing());
		assertTrue(asked("POST /review/battle/AddBattleResult userId=1&hostTeamScore=5&guestTeamScore=3"
				+ "&battleId=41&hostTeamId=11&guestTeamId=12"));

		// After the battle closes, battleinfo_camera_button opens the photo picker for battle 41.
		a.findViewById(R.id.battleinfo_camera_button).performClick();
		Intent photos = shadowOf(a).getNextStartedActivity();
		assertEquals(ImageOptionActivity.class.getName(), photos.getComponent().getClassName());
		assertEquals(41, photos.getIntExtra("battleId", 0));
	}

	@Test
	public void liveScoringWaitsForTheBattleDetail() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BattleInfoMainActivity.class);
		i.putExtra("json", BATTLE);
		BattleInfoMainActivity a = Robolectric.buildActivity(BattleInfoMainActivity.class, i).setup().get();
		// No BattleDetail answer is served, so the load fails with 网络不给力; with no detail loaded,
		// live scoring must start nothing.
		waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.title_operation).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void fullBattleAsksNoPlayerAndRefusesOtherTeams() throws Exception {
		// User 20 is the first host player in battle(11, 12, 4).
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("userLogin", "20").commit();
		serve("review/battle/BattleDetail", battle(11, 12, 4));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BattleInfoMainActivity.class);
		i.putExtra("json", BATTLE);
		BattleInfoMainActivity a = Robolectric.buildActivity(BattleInfoMainActivity.class, i).setup().get();
		waitFor(() -> "猛龙队".equals(text(a, R.id.hometeamnamea)));
		a.findViewById(R.id.guestteam4).performClick();
		assertNull(ShadowToast.getLatestToast());
		// For a player of this battle, the tap brings no toast, and the latest dialog is a
		// ProgressDialog, not a join question.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);

		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("userLogin", "7").putString("teamId", "99").commit();
		a.findViewById(R.id.guestteam4).performClick();
		assertEquals("你不是这场比赛的球员哦~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveScoringSubmitsTheShownScoreAndReturnsClock() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RedMacthMainActivity.class);
		i.putExtra("home", 3).putExtra("grue", 2).putExtra("homeName", "猛龙队").putExtra("grueName", "飞鹰队")
				.putExtra("min", 4).putExtra("second", 30).putExtra("battleId", 41).putExtra("home_id", 11)
				.putExtra("grue_id", 12);
		// Copied before the first screen uses i, so the second screen starts from the same extras:
		// 3:2 at 4 min 30 s, battle 41, teams 11 and 12.
		Intent j = new Intent(i);
		RedMacthMainActivity a = Robolectric.buildActivity(RedMacthMainActivity.class, i).setup().get();
		ViewFlipper home = (ViewFlipper) a.findViewById(R.id.redmacth_home_viewflipper);
		// The flipper shows the child whose index is the score, so child 3 means 3 points.
		assertEquals(3, home.getDisplayedChild());
		// fling down on the home score: one point less
		long t = SystemClock.uptimeMillis();
		// Down, move and up 200 px lower in 20 ms make a downward fling, which takes the home
		// score from 3 to 2.
		home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(2, home.getDisplayedChild());

		// Back returns the current score and clock with result code 123: home is now 2, and min is
		// still 4.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(a).getResultIntent();
		assertEquals(123, shadowOf(a).getResultCode());
		assertEquals(2, back.getIntExtra("home", -1));
		assertEquals(4, back.getIntExtra("min", -1));

		RedMacthMainActivity b = Robolectric.buildActivity(RedMacthMainActivity.class, j).setup().get();
		ViewFlipper home2 = (ViewFlipper) b.findViewById(R.id.redmacth_home_viewflipper);
		// showPrevious steps home from 3 to 2 without a gesture, so both sides read 2 and the
		// submission must carry 2:2.
		home2.showPrevious();
		serve("review/battle/AddBattleResult", "{\"result\":\"0\"}");
		// endButton submits after confirmation; the refused result must leave this screen open so
		// it can be sent again.
		b.findViewById(R.id.endButton).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "提交失败..".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(b.isFinishing());
		serve("review/battle/AddBattleResult", "{\"result\":\"1\"}");
		b.findViewById(R.id.endButton).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> b.isFinishing());
		assertTrue(asked("POST /review/battle/AddBattleResult userId=1&hostTeamScore=2&guestTeamScore=2"
				+ "&battleId=41&hostTeamId=11&guestTeamId=12"));
		// A successful submission closes the screen with result code 122, unlike the 123 from
		// back.
		assertEquals(122, shadowOf(b).getResultCode());
	}

	@Test
	public void resultScreenSubmitsOnItsOwn() throws Exception {
		serve("review/battle/AddBattleResult", "{\"result\":\"1\"}");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddBattleResultMainActivity.class);
		// This screen takes battleId as a string and the detail in "json"; its score fields are
		// left as they are, so it submits 0:0 and sets result code 203 on success.
		i.putExtra("battleId", "41").putExtra("json", battle(11, 12, 1));
		AddBattleResultMainActivity a = Robolectric.buildActivity(AddBattleResultMainActivity.class, i).setup().get();
		a.findViewById(R.id.addbattlesmt_button).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> shadowOf(a).getResultCode() == 203);
		assertTrue(asked("POST /review/battle/AddBattleResult userId=1&hostTeamScore=0&guestTeamScore=0"
				+ "&battleId=41&hostTeamId=11&guestTeamId=12"));
	}

	@Test
	public void finishedBattleShowsScorePlayersAndPhotos() throws Exception {
		// Two players per side, so slot 2 is shown and slot 3 stays hidden.
		serve("review/battle/BattleDetail", battle(11, 12, 2));
		serve("review/lbdynamic/GetDynamicBattleList", PHOTOS);
		UserBattleInfoMainActivity a = finishedBattle();
		// The title joins the two names from BATTLE with " VS ".
		assertEquals("猛龙队 VS 飞鹰队", a.getTitleStr());
		// The same battleStatus 2 reads 已经结束 on this page, while the battle screen shows 已开始.
		waitFor(() -> "已经结束".equals(text(a, R.id.matchinfo_status)));
		assertEquals("21", text(a, R.id.matchinfo_hostTeamScore_text));
		// Runs pending main-thread work before the player slots' visibility is read.
		idle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.user_battle_home_2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.user_battle_home_3).getVisibility());

		// The second tab moves the pager to page 1 and shifts the indicator bar by one bar width,
		// so its left margin equals its width.
		a.findViewById(R.id.battle_tab_text2).performClick();
		idle();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.battie_viewpager)).getCurrentItem());
		View bar = a.findViewById(R.id.battie_view);
		assertTrue(bar.getWidth() > 0);
		assertEquals(bar.getWidth(), ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).leftMargin);
		waitFor(() -> asked("POST /review/lbdynamic/GetDynamicBattleList battleId=41&pageNo=1&pageSize=20"));
		View grid = a.findViewById(R.id.battle_images_grid);
		// The pull-to-refresh wrapper holds the inner GridView, which owns the adapter.
		GridView gv = ((com.handmark.pulltorefresh.library.PullToRefreshGridView) grid).getRefreshableView();
		waitFor(() -> gv.getAdapter() != null);
		View cell = gv.getAdapter().getView(0, null, gv);
		// Two pictures read as "2图" and agreeCount 5 as "赞 5".
		assertEquals("2图", ((TextView) cell.findViewById(R.id.battle_images_count)).getText().toString());
		assertEquals("赞 5", ((TextView) cell.findViewById(R.id.battle_images_item_love)).getText().toString());
		// the row scrolled out is reused for the one-picture post
		assertEquals("", ((TextView) gv.getAdapter().getView(1, cell, gv).findViewById(R.id.battle_images_count)).getText().toString());
	}

	@Test
	public void battlePhotosComeAfterFailedAndEmptyPages() throws Exception {
		serve("review/battle/BattleDetail", battle(11, 12, 2));
		UserBattleInfoMainActivity a = finishedBattle();
		// Only BattleDetail has an answer, so the test waits for the failure toast before opening
		// the photos tab.
		waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.battle_tab_text2).performClick();
		idle();
		PullToRefreshGridView grid = (PullToRefreshGridView) a.findViewById(R.id.battle_images_grid);
		// pulled up after a failed first page: the failed page, then the empty one, is asked again
		for (String answer : new String[] { null, "[]", PHOTOS }) {
			if (answer != null) {
				serve("review/lbdynamic/GetDynamicBattleList", answer);
			}
			// The size is taken before each pull, so every step must record one more request
			// before the loop goes on.
			int before = requests().size();
			pullUp(grid);
			// LeagueTest.later() lets the pull's scroll end so loading starts, and it returns true
			// so the rest of the condition is still checked.
			waitFor(() -> LeagueTest.later() && requests().size() > before && !grid.isRefreshing());
		}
		assertEquals("POST /review/lbdynamic/GetDynamicBattleList battleId=41&pageNo=2&pageSize=20",
				requests().get(requests().size() - 1));
		// PHOTOS holds two posts, and once data is shown the error view is hidden.
		assertEquals(2, grid.getRefreshableView().getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.battle_images_errr).getVisibility());
	}
}
