/*
 * Robolectric tests of the team screens: creating a team with a logo, joining one from a school's
 * list, a team's page with its record and members, renaming a team, searching a school's teams and
 * two older fragments. They follow SchoolTest's pattern of serve, build, wait and assert, and
 * reuse its SCHOOL and TEAMS answers. Several tests check failure paths: a create retried after a
 * failed post, a page stopped while its load is held back, a logo from another app's content URI,
 * and bad answers treated as no data.
 */
package com.lb.android.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.AddTeamMainActivity;
import com.lb.android.SchoolMainActivity;
import com.lb.android.SearchTeamlMainActivity;
import com.lb.android.TeamMainActivity;
import com.lb.android.UpdateTeamActivity;
import com.lb.android.fragments.match.SchoolTeamInfoFragment;
import com.lb.android.fragments.match.UserTeamFragment;

/** Jobs 6-8 and 13: create a team, join one, a team's page and editing it, a school's teams. */
public class TeamTest extends SchoolBase {
	/**
	 * Team 11 of school 1, passed to the team screens as their json extra.
	 */
	private static final String TEAM = "{\"teamId\":\"11\",\"teamName\":\"猛龙队\",\"schoolId\":\"1\"}";

	@Test
	public void newTeamUploadsLogoThenOpensTeamPage() throws Exception {
		serve("review/lbutilaction/GetQiNiuToken", "{\"result\":\"t\"}");
		serve("review/lbteam/AddSchoolTeam", "{\"teamId\":\"31\"}");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddTeamMainActivity.class);
		// teamid carries school id 1. With schoolType 2 the grade field starts at 初一.
		i.putExtra("teamid", "1").putExtra("schoolType", 2);
		AddTeamMainActivity a = Robolectric.buildActivity(AddTeamMainActivity.class, i).setup().get();
		assertEquals("初一", ((EditText) a.findViewById(R.id.addteam_edit_nianji)).getText().toString());
		// The logo picker is started with request code 189.
		assertEquals(189, pickLogo(a).requestCode);
		((EditText) a.findViewById(R.id.addteam_edit_banji)).setText("3班");
		((EditText) a.findViewById(R.id.addteam_edit_duiming)).setText("雷霆队");
		a.findViewById(R.id.addteam_button).performClick();
		// The activity finishes only once the chain of logo upload and team creation has
		// completed.
		waitFor(() -> a.isFinishing());
		String add = requests().stream().filter(r -> r.contains("AddSchoolTeam")).findFirst().get();
		// teamImg must be digits only. The fields after it come from school 1, the default grade
		// and the typed class.
		assertTrue(add, add.matches("POST /review/lbteam/AddSchoolTeam userId=1&teamName=雷霆队&teamImg=\\d+"
				+ "&schoolId=1&grade=初一&className=3班"));
		Intent team = shadowOf(a).getNextStartedActivity();
		assertEquals(TeamMainActivity.class.getName(), team.getComponent().getClassName());
		assertTrue(team.getStringExtra("json").contains("\"teamId\":\"31\""));
		// The new team id 31 is stored in userInfo as the user's team.
		assertEquals("31", a.getSharedPreferences("userInfo", 0).getString("teamId", ""));
	}

	@Test
	public void joinTeamFromSchoolTeamList() throws Exception {
		serve("review/court/school/GetSchoolTeamList", SchoolTest.TEAMS);
		serve("review/lbteam/AddUserToTeam", "1");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SchoolMainActivity.class);
		i.putExtra("json", SchoolTest.SCHOOL);
		SchoolMainActivity a = Robolectric.buildActivity(SchoolMainActivity.class, i).setup().get();
		ListView teams = (ListView) a.findViewById(R.id.school_team_bh_listview);
		waitFor(() -> teams.getAdapter() != null);
		View row = teams.getAdapter().getView(0, null, teams);
		View join = row.findViewById(R.id.team_in_btn);
		assertEquals(View.VISIBLE, join.getVisibility());
		join.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The neutral button is the one that confirms the join.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		// teamId 11 being stored in userInfo marks the join as done.
		waitFor(() -> "11".equals(a.getSharedPreferences("userInfo", 0).getString("teamId", "")));
		assertTrue(asked("POST /review/lbteam/AddUserToTeam userId=1&teamId=11"));
		// Binding the same row again hides the join button, because the user now has a team.
		assertEquals(View.GONE, teams.getAdapter().getView(0, row, teams).findViewById(R.id.team_in_btn).getVisibility());
	}

	@Test
	public void teamPageShowsRecordMembersAndFounderEditsName() throws Exception {
		// teamFounder "1" is the logged-in user, so the page offers the founder's manage action.
		serve("review/lbteam/GetTeamBattleListAndPlayerBy", "{\"teamInfo\":{\"teamId\":\"11\",\"teamName\":\"猛龙队\","
				+ "\"teamFounder\":\"1\",\"schoolId\":\"1\",\"schoolName\":\"华东师范大学\",\"winCountOfBattle\":\"3\","
				+ "\"loseCountOfBattle\":\"1\"},\"battleList\":[{\"battleId\":\"41\",\"hostTeamName\":\"猛龙队\","
				+ "\"guestTeamName\":\"飞鹰队\",\"hostTeamScore\":21,\"guestTeamScore\":18,\"battleTime\":\"1433145600000\"}],"
				+ "\"playerList\":[{\"userId\":\"1\",\"userName\":\"王小明\"},{\"userId\":\"2\",\"userName\":\"李大力\"}]}");
		serve("review/lbteam/UpdateTeamName", "{\"result\":\"1\"}");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamMainActivity.class);
		i.putExtra("json", TEAM);
		TeamMainActivity a = Robolectric.buildActivity(TeamMainActivity.class, i).setup().get();
		ListView battles = (ListView) a.findViewById(R.id.team_bh_listview);
		waitFor(() -> battles.getAdapter() != null);
		assertTrue(asked("POST /review/lbteam/GetTeamBattleListAndPlayerBy teamId=11&battleStatus=2"));
		// The record line is built from winCountOfBattle 3 and loseCountOfBattle 1.
		assertEquals("战绩：3胜1负", ((TextView) a.findViewById(R.id.team_coutent)).getText().toString());
		assertEquals("学校：华东师范大学", ((TextView) a.findViewById(R.id.team_school_name)).getText().toString());
		View battle = battles.getAdapter().getView(0, null, battles);
		// hostTeamScore 21 and guestTeamScore 18 give the text "21 : 18".
		assertEquals("21 : 18", ((TextView) battle.findViewById(R.id.team_battle_fenshu)).getText().toString());
		((TabHost) a.findViewById(R.id.team_tab)).setCurrentTabByTag("teamuser");
		assertEquals(2, ((ListView) a.findViewById(R.id.team_user_bh_listview)).getAdapter().getCount());

		TextView manage = (TextView) a.findViewById(R.id.title_operation);
		assertEquals("管理", manage.getText().toString());
		manage.performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(UpdateTeamActivity.class.getName(), edit.getComponent().getClassName());
		UpdateTeamActivity u = Robolectric.buildActivity(UpdateTeamActivity.class, edit).setup().get();
		((EditText) u.findViewById(R.id.update_team_edit)).setText("新猛龙\n");
		u.findViewById(R.id.title_operation).performClick();
		waitFor(() -> u.isFinishing());
		assertTrue(asked("POST /review/lbteam/UpdateTeamName schoolId=1&teamId=11&teamName=新猛龙"));
	}

	@Test
	public void searchTeamListsTheSchoolsTeams() throws Exception {
		serve("review/court/school/GetSchoolTeamList", SchoolTest.TEAMS.replace("\"teamName\":\"猛龙队\"",
				"\"teamName\":\"猛龙队\",\"teamImg\":\"drawable://" + R.drawable.back + "\""));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchTeamlMainActivity.class);
		i.putExtra("schoolId", "1");
		SearchTeamlMainActivity a = Robolectric.buildActivity(SearchTeamlMainActivity.class, i).setup().get();
		ListView list = (ListView) a.findViewById(R.id.search_team_list);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(asked("POST /review/court/school/GetSchoolTeamList schoolId=1&pageNo=1&pageSize=20"));
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		ImageView logo = (ImageView) row.findViewById(R.id.match_team_img);
		// Waits until the loaded logo has replaced the defultimg placeholder.
		waitFor(() -> shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.defultimg);
		// the row, recycled for a team without a logo, shows the placeholder
		list.getAdapter().getView(1, row, list);
		assertEquals("飞鹰队", ((TextView) row.findViewById(R.id.match_team_text)).getText().toString());
		// Rebinding must reset the placeholder. Otherwise the first team's logo would stay on the
		// second team's row.
		assertEquals(R.drawable.defultimg, shadowOf(logo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void newTeamRetriedAfterAFailedPostSendsOneFormAndSavesNoFailedId() throws Exception {
		serve("review/lbutilaction/GetQiNiuToken", "{\"result\":\"t\"}");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddTeamMainActivity.class);
		i.putExtra("teamid", "1").putExtra("schoolType", 3);
		AddTeamMainActivity a = Robolectric.buildActivity(AddTeamMainActivity.class, i).setup().get();
		pickLogo(a);
		((EditText) a.findViewById(R.id.addteam_edit_duiming)).setText("雷霆队");
		// No AddSchoolTeam answer is served yet, so this first post fails.
		a.findViewById(R.id.addteam_button).performClick();
		waitFor(() -> "创建失败".equals(ShadowToast.getTextOfLatestToast()));
		// The second answer carries teamId 0.
		serve("review/lbteam/AddSchoolTeam", "{\"teamId\":\"0\"}");
		requests().clear();
		a.findViewById(R.id.addteam_button).performClick();
		waitFor(() -> a.isFinishing());
		String add = requests().stream().filter(r -> r.contains("AddSchoolTeam")).findFirst().get();
		// userId appears only once, so the retry sent a fresh form and not one holding the first
		// try's fields as well.
		assertEquals(add, add.indexOf("userId="), add.lastIndexOf("userId="));
		// teamId 0 is not saved, so the preference keeps its empty default.
		assertEquals("", a.getSharedPreferences("userInfo", 0).getString("teamId", ""));
	}

	@Test
	public void teamPageLeftWhileLoadingThenReloadedKeepsItsTeamAndAvatars() throws Exception {
		// teamFounder is 2, not the logged-in user.
		serve("review/lbteam/GetTeamBattleListAndPlayerBy", "{\"teamInfo\":{\"teamId\":\"11\",\"teamName\":\"猛龙队\","
				+ "\"teamFounder\":\"2\",\"schoolId\":\"1\",\"schoolName\":\"华东师范大学\",\"schoolType\":3},\"battleList\":[],"
				+ "\"playerList\":[{\"userId\":\"1\",\"userName\":\"王小明\",\"userImg\":\"drawable://" + R.drawable.back
				+ "\"},{\"userId\":\"2\",\"userName\":\"李大力\"}]}");
		// the network is slow: the page's loads wait until it is left
		CountDownLatch network = new CountDownLatch(1);
		// AsyncTask.execute uses the serial executor, so the page's AsyncTask loads queue behind
		// this task until the latch opens.
		AsyncTask.execute(() -> {
			try {
				network.await();
			} catch (InterruptedException e) {
			}
		});
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TeamMainActivity.class);
		ActivityController<TeamMainActivity> c = Robolectric.buildActivity(TeamMainActivity.class, i.putExtra("json", TEAM)).setup();
		TeamMainActivity a = c.get();
		TextView record = (TextView) a.findViewById(R.id.team_coutent);
		// The record text before any answer has been bound.
		String empty = record.getText().toString();
		c.pause().stop();
		network.countDown();
		Thread.sleep(1000);
		idle();
		// The loads finished while the page was stopped, yet the stopped page's text must not
		// change.
		assertEquals(empty, record.getText().toString());

		c.restart().start().resume();
		// Resuming reloads the page, and this time the record is filled.
		waitFor(() -> !empty.equals(record.getText().toString()));
		quiet();
		((TabHost) a.findViewById(R.id.team_tab)).setCurrentTabByTag("teamuser");
		ListView users = (ListView) a.findViewById(R.id.team_user_bh_listview);
		View row = users.getAdapter().getView(0, null, users);
		ImageView avatar = (ImageView) row.findViewById(R.id.teamuser_img);
		waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.defultimg);
		users.getAdapter().getView(1, row, users);
		// A row recycled for the member without an image must show the placeholder, not the
		// previous avatar.
		assertEquals(R.drawable.defultimg, shadowOf(avatar.getDrawable()).getCreatedFromResId());

		// An empty answer makes the next reload fail.
		serve("review/lbteam/GetTeamBattleListAndPlayerBy", "");
		requests().clear();
		c.pause().stop().restart().start().resume();
		waitFor(() -> asked("POST /review/lbteam/GetTeamBattleListAndPlayerBy"));
		quiet();
		// Even after the failed reload the school name still opens the school page, so the team
		// from the earlier load is kept.
		a.findViewById(R.id.team_school_name).performClick();
		assertEquals(SchoolMainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void teamLogoFromAnotherAppsFilesIsRefusedWithAMessage() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), UpdateTeamActivity.class);
		UpdateTeamActivity u = Robolectric.buildActivity(UpdateTeamActivity.class, i.putExtra("json", TEAM)).setup().get();
		u.findViewById(R.id.update_team_img).performClick();
		IntentForResult pick = shadowOf(u).getNextStartedActivityForResult();
		// A content URI from another app's provider is returned as the picked image.
		shadowOf(u).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.files/pictures/1")));
		assertEquals("选择图片文件出错", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oldTeamPagesShowCachedBattlesAndTakeABadAnswerAsNoTeams() throws Exception {
		// A cached battle list in the teaminfo preferences is read by the fragment without any
		// request.
		RuntimeEnvironment.getApplication().getSharedPreferences("teaminfo", 0).edit().putString("battlesJson", "[{\"hostTeamName\":"
				+ "\"猛龙队\",\"guestTeamName\":\"飞鹰队\",\"hostTeamScore\":21,\"guestTeamScore\":18,\"battleTime\":\"1433145600000\"}]").commit();
		// The team comes from the School preferences under teamjson.
		RuntimeEnvironment.getApplication().getSharedPreferences("School", 0).edit().putString("teamjson", TEAM).commit();
		ListView battles = (ListView) host(new SchoolTeamInfoFragment()).findViewById(R.id.school_rank_lv);
		assertEquals(3, battles.getAdapter().getCount()); // with the pull header and footer
		// Row 1 is the cached battle, just after the pull header.
		View row = battles.getAdapter().getView(1, null, battles);
		assertEquals("21 : 18", ((TextView) row.findViewById(R.id.team_battle_fenshu)).getText().toString());

		serve("review/court/school/GetSchoolTeamList", "[]");
		Activity b = host(new UserTeamFragment());
		waitFor(() -> asked("POST /review/court/school/GetSchoolTeamList"));
		quiet();
		// No adapter means the served answer was treated as no teams.
		assertNull(((ListView) b.findViewById(R.id.school_list_view)).getAdapter());
	}

	/** Taps the logo and hands back one picture file as the picker does; the picker's request. */
	private static IntentForResult pickLogo(AddTeamMainActivity a) throws Exception {
		// Tapping the logo starts the picker for a result.
		a.findViewById(R.id.addteam_img).performClick();
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		File logo = File.createTempFile("logo", ".png");
		Files.write(logo.toPath(), new byte[] { 1, 2, 3 });
		ArrayList<String> images = new ArrayList<String>();
		images.add(logo.getPath());
		// Hands back one three-byte .png path under images, with result code 196, the same form
		// the cover picker answers with in SchoolTest.
		shadowOf(a).receiveResult(pick.intent, 196, new Intent().putStringArrayListExtra("images", images));
		return pick;
	}
}
