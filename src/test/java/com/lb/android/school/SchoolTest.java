/*
 * Robolectric tests of the school screens: the main screen's fifth tab, the school list, school
 * search, adding a school and a school's own page. Each test serves canned answers per endpoint
 * path, builds an activity, waits for its lists to fill, then checks the request lines sent, the
 * texts shown and the intents started. The later tests cover paging and failures: which page is
 * asked for after a pull-up, a tab switch or a resume, and how HTML error pages, empty answers and
 * error objects end a load.
 */
package com.lb.android.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.AddSchoolMainActivity;
import com.lb.android.AddTeamMainActivity;
import com.lb.android.ImagesActivity;
import com.lb.android.MainActivity;
import com.lb.android.SchoolListActivity;
import com.lb.android.SchoolMainActivity;
import com.lb.android.SearchSchoolMainActivity;
import com.lb.android.SelectCitiesDialogActivity;
import com.lb.android.SharedActivity;
import com.lb.android.entity.Share;
import com.lb.android.fragments.match.UserSchoolRankFragment;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/** Jobs 1-5 of the school area: my school tab, school list, home court, new school, school page. */
public class SchoolTest extends SchoolBase {
	/**
	 * School 1 with schoolType 3, shared with TeamTest. The 3 is what the school tab passes on to
	 * AddTeamMainActivity.
	 */
	static final String SCHOOL = "{\"schoolId\":1,\"schoolName\":\"华东师范大学\",\"schoolType\":3}";
	/**
	 * A team-list answer with the user's info and two teams, 11 and 12. When it is spliced after
	 * schoolInfo, substring(1) drops its opening brace so that the two make one JSON object.
	 */
	static final String TEAMS = "{\"userInfo\":{\"userId\":\"1\",\"userName\":\"王小明\"},\"schoolTeamList\":["
			+ "{\"teamId\":\"11\",\"teamName\":\"猛龙队\",\"schoolId\":\"1\",\"grade\":\"体育系\"},"
			+ "{\"teamId\":\"12\",\"teamName\":\"飞鹰队\",\"schoolId\":\"1\",\"grade\":\"中文系\"}]}";

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next plain start off the shadow's queue, so each call consumes one start.
	 */
	static String started(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** The school with its teams, rank and leagues, as the 校园 tab asks for them. */
	private void serveMySchool() throws Exception {
		// For example, {"schoolInfo":{...}, followed by "userInfo":{...},"schoolTeamList":[...]}
		// gives a single object holding the school, the user and both teams.
		serve("review/court/school/GetSchoolDetail", "{\"schoolInfo\":" + SCHOOL + "," + TEAMS.substring(1));
		serve("review/court/school/GetSchoolTeamRank", "[{\"teamId\":\"12\",\"teamName\":\"飞鹰队\"}]");
		serve("review/lbnational/GetSchoolNationalList", "[{\"nationalId\":7,\"name\":\"校园联赛\"}]");
	}

	private MainActivity schoolTab() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.view.ViewGroup) a.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
		idle();
		return a;
	}

	@Test
	public void mySchoolTabShowsTeamsLeaguesRankAndButtons() throws Exception {
		serveMySchool();
		MainActivity a = schoolTab();
		ListView teams = (ListView) a.findViewById(R.id.school_team_bh_listview);
		// The count of 2 matches the two teams in TEAMS, so this waits for the detail answer to be
		// bound and not just for an adapter.
		waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
		assertTrue(asked("POST /review/court/school/GetSchoolDetail userId=1&pageNo=1&pageSize=10"));
		assertEquals("华东师范大学", text(a, R.id.team_top_name));
		assertEquals("王小明", text(a, R.id.team_coutent));
		// The overlay stays hidden because this answer carries a schoolInfo.
		assertEquals(View.GONE, a.findViewById(R.id.main_zhe_lin).getVisibility());

		TabHost tabs = (TabHost) a.findViewById(R.id.school_content__tab);
		// Each inner tab sends its own request, keyed by school id 1 taken from the detail answer.
		tabs.setCurrentTabByTag("rank");
		ListView rank = (ListView) a.findViewById(R.id.school_team_rank_bh_listview);
		waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getCount() == 1);
		assertTrue(asked("POST /review/court/school/GetSchoolTeamRank schoolId=1"));
		tabs.setCurrentTabByTag("schoolmatch");
		ListView leagues = (ListView) a.findViewById(R.id.match_list_view_listview);
		waitFor(() -> leagues.getAdapter() != null && leagues.getAdapter().getCount() == 1);
		assertTrue(asked("POST /review/lbnational/GetSchoolNationalList schoolId=1&status=0"));

		a.findViewById(R.id.school_share_lin).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());
		// The share link is built from the logged-in user and the school id.
		assertTrue(((Share) share.getSerializableExtra("extra_data")).getUrl().endsWith("SchoolShare?userId=1&schoolId=1"));
		a.findViewById(R.id.team_top_right_text).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddTeamMainActivity.class.getName(), add.getComponent().getClassName());
		// The school id travels under the extra name teamid, and the type 3 comes from SCHOOL.
		assertEquals("1", add.getStringExtra("teamid"));
		assertEquals(3, add.getIntExtra("schoolType", 0));
		a.findViewById(R.id.team_top_left_text).performClick();
		assertEquals(SchoolListActivity.class.getName(), started(a));
	}

	@Test
	public void userWithoutSchoolGetsHomeCourtOverlay() throws Exception {
		// An empty object has no schoolInfo, which the tab shows as a user without a home court.
		serve("review/court/school/GetSchoolDetail", "{}");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		((android.view.ViewGroup) a.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
		idle();
		View overlay = a.findViewById(R.id.main_zhe_lin);
		waitFor(() -> overlay.getVisibility() == View.VISIBLE);
		idle();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("设置你的主场", text(a, R.id.team_top_name));
		overlay.performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SearchSchoolMainActivity.class.getName(), search.intent.getComponent().getClassName());
		// The search screen is started for a result with request code 255.
		assertEquals(255, search.requestCode);

		// a school is chosen there: back on the tab, it is the home court
		c.pause().stop();
		serve("review/court/school/GetSchoolDetail", "{\"schoolInfo\":" + SCHOOL + "," + TEAMS.substring(1));
		c.restart().start();
		// Even a cancelled result ends in a reload on resume, and that reload is what hides the
		// overlay here.
		shadowOf(a).receiveResult(search.intent, Activity.RESULT_CANCELED, null);
		c.resume();
		waitFor(() -> overlay.getVisibility() == View.GONE);
		assertEquals("华东师范大学", text(a, R.id.team_top_name));
	}

	@Test
	public void schoolListShowsSchoolsRankAndSetsCover() throws Exception {
		// The home court is school 1, and the list holds school 1 plus school 2.
		serve("review/court/school/GetSchoolList", "{\"homeCourtInfo\":" + SCHOOL + ",\"schoolList\":[" + SCHOOL
				+ ",{\"schoolId\":2,\"schoolName\":\"第一中学\",\"schoolUserCount\":5}]}");
		serve("review/court/school/GetSchoolRank", "[{\"schoolId\":2,\"schoolName\":\"第一中学\"}," + SCHOOL + "]");
		serve("review/lbutilaction/GetQiNiuToken", "{\"result\":\"t\"}");
		serve("review/court/school/AddHomeCourtCover", "{\"result\":\"1\"}");
		SchoolListActivity a = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
		ListView schools = (ListView) a.findViewById(R.id.school_bh_listview);
		waitFor(() -> schools.getAdapter() != null);
		assertTrue(asked("POST /review/court/school/GetSchoolList userId=1&pageNo=1&pageSize=20"));
		assertEquals(2, schools.getAdapter().getCount());
		// The header's team_name shows the home court's name.
		assertEquals("华东师范大学", text(a, R.id.team_name));
		((TabHost) a.findViewById(R.id.school_tab)).setCurrentTabByTag("rank");
		ListView rank = (ListView) a.findViewById(R.id.schoolrank_bh_listview);
		waitFor(() -> rank.getAdapter() != null);
		// The rank request is a GET with no body, unlike the POSTs elsewhere.
		assertTrue(asked("GET /review/court/school/GetSchoolRank"));
		// Row 1 is the second entry of the served rank, so it shows the rank 2 and school 1's
		// name.
		View row = rank.getAdapter().getView(1, null, rank);
		assertEquals("2", ((TextView) row.findViewById(R.id.school_rank_1)).getText().toString());
		assertEquals("华东师范大学", ((TextView) row.findViewById(R.id.school_rank_2)).getText().toString());

		a.findViewById(R.id.macth_top_bg_iv).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ImagesActivity.class.getName(), pick.intent.getComponent().getClassName());
		File img = File.createTempFile("cover", ".jpg");
		// A three-byte temporary .jpg is handed back as the picked image.
		Files.write(img.toPath(), new byte[] { 1, 2, 3 });
		ArrayList<String> images = new ArrayList<String>();
		images.add(img.getPath());
		// The picker's answer arrives with result code 196 and the list of paths under images.
		shadowOf(a).receiveResult(pick.intent, 196, new Intent().putStringArrayListExtra("images", images));
		// Only the fields up to homeCourtImg= are fixed here. The test then checks that the image
		// value sent ends in .jpg.
		waitFor(() -> asked("POST /review/court/school/AddHomeCourtCover userId=1&homeCourtImg="));
		String cover = requests().stream().filter(r -> r.contains("AddHomeCourtCover")).findFirst().get();
		assertTrue(cover, cover.endsWith(".jpg"));
	}

	@Test
	public void searchSchoolMakesItHomeCourtAndOpensIt() throws Exception {
		serve("review/court/school/SearchSchool", "[" + SCHOOL + "]");
		serve("review/court/school/AddHomeCourt", "{\"result\":\"1\"}");
		SearchSchoolMainActivity a = Robolectric.buildActivity(SearchSchoolMainActivity.class).setup().get();
		((EditText) a.findViewById(R.id.srearch_edit)).setText("华东");
		a.findViewById(R.id.title_operation).performClick();
		ListView list = (ListView) a.findViewById(R.id.search_list);
		// The search list carries a header, so its adapter is wrapped. The wrapped count is the
		// number of schools found.
		waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertTrue(asked("POST /review/court/school/SearchSchool keyName=华东"));
		// Position 1 is the first school, just after the header at position 0.
		list.performItemClick(null, 1, 0);
		waitFor(() -> asked("POST /review/court/school/AddHomeCourt userId=1&schoolId=1"));
		// SchoolMainActivity is started only after the AddHomeCourt answer, so the test waits for
		// the start instead of reading the queue at once.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent school = shadowOf(a).getNextStartedActivity();
		assertEquals(SchoolMainActivity.class.getName(), school.getComponent().getClassName());
		assertTrue(school.getStringExtra("json").contains("\"schoolId\":1"));
	}

	@Test
	public void newSchoolNeedsTypeAndAddressThenOffersTeam() throws Exception {
		// The AddSchool answer gives the new school id 21.
		serve("review/court/school/AddSchool", "{\"schoolId\":\"21\"}");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddSchoolMainActivity.class);
		i.putExtra("schoolName", "新华中学");
		AddSchoolMainActivity a = Robolectric.buildActivity(AddSchoolMainActivity.class, i).setup().get();
		assertEquals("新华中学", text(a, R.id.add_school_edit));
		a.findViewById(R.id.title_operation).performClick();
		// Saving before a type is picked is stopped with this toast.
		assertEquals("还没给学校选择类型..", ShadowToast.getTextOfLatestToast());
		// add_school_type1 is sent as schoolType=2 in the request checked below.
		a.findViewById(R.id.add_school_type1).performClick();
		a.findViewById(R.id.add_school_dizhi).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult city = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(SelectCitiesDialogActivity.class.getName(), city.intent.getComponent().getClassName());
		// Takes the address screen's start off the plain start queue, so that the later
		// getNextStartedActivity returns the team screen.
		shadowOf(a).getNextStartedActivity();
		// The city picker's answer arrives with result code 1002, carrying the address text and a
		// JSON object with the province.
		shadowOf(a).receiveResult(city.intent, 1002, new Intent().putExtra("address", "上海市徐汇区")
				.putExtra("json", "{\"mProvince\":\"上海市\"}"));
		assertEquals("上海市徐汇区", text(a, R.id.add_school_dizhi));
		a.findViewById(R.id.title_operation).performClick();
		// Saving shows a progress dialog. Once the latest dialog is something else, the answer has
		// been handled and the team offer is up.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		// schoolImg is sent empty because no image was picked.
		assertTrue(requests().toString(), asked("POST /review/court/school/AddSchool userId=1&schoolName=新华中学&areaDetail=上海市徐汇区&schoolImg=&schoolType=2"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent team = shadowOf(a).getNextStartedActivity();
		assertEquals(AddTeamMainActivity.class.getName(), team.getComponent().getClassName());
		// The new id 21 from the answer is passed as teamid, together with type 2.
		assertEquals("21", team.getStringExtra("teamid"));
		assertEquals(2, team.getIntExtra("schoolType", 0));
	}

	@Test
	public void schoolPageShowsTeamsRankShareAndCreateTeam() throws Exception {
		serve("review/court/school/GetSchoolTeamList", TEAMS);
		serve("review/court/school/GetSchoolTeamRank", "[{\"teamId\":\"12\",\"teamName\":\"飞鹰队\"}]");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SchoolMainActivity.class);
		i.putExtra("json", SCHOOL);
		SchoolMainActivity a = Robolectric.buildActivity(SchoolMainActivity.class, i).setup().get();
		// The title comes from schoolName in the json extra.
		assertEquals("华东师范大学", a.getTitleStr());
		ListView teams = (ListView) a.findViewById(R.id.school_team_bh_listview);
		waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getCount() == 2);
		assertTrue(asked("POST /review/court/school/GetSchoolTeamList schoolId=1&pageNo=1&pageSize=10"));
		// On a school's page the header's team_name holds a fixed caption, not the school's name.
		assertEquals("校园风云人物", text(a, R.id.team_name));
		// Row 0 is bound to the first team in TEAMS.
		View row = teams.getAdapter().getView(0, null, teams);
		assertEquals("猛龙队", ((TextView) row.findViewById(R.id.team_name)).getText().toString());

		((TabHost) a.findViewById(R.id.school_content__tab)).setCurrentTabByTag("rank");
		ListView rank = (ListView) a.findViewById(R.id.school_team_rank_bh_listview);
		waitFor(() -> rank.getAdapter() != null && rank.getAdapter().getCount() == 1);

		a.findViewById(R.id.school_share_lin).performClick();
		assertEquals(SharedActivity.class.getName(), started(a));
		a.findViewById(R.id.title_operation).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		assertEquals(AddTeamMainActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("1", add.getStringExtra("teamid"));
	}

	@Test
	public void mySchoolTabsAskWithTheSchoolFromPageOne() throws Exception {
		serveMySchool();
		MainActivity a = schoolTab();
		// 排行榜 before the school detail has come
		tapTab(a, R.id.school_content__tab, 2);
		ListView rank = (ListView) a.findViewById(R.id.school_team_rank_bh_listview);
		waitFor(() -> rank.getAdapter() != null);
		assertTrue(asked("POST /review/court/school/GetSchoolTeamRank schoolId=1"));
		assertFalse(asked("POST /review/court/school/GetSchoolTeamRank schoolId=0"));
		// the team list pulled up to page 2, then 联赛
		tapTab(a, R.id.school_content__tab, 0);
		waitFor(() -> ((ListView) a.findViewById(R.id.school_team_bh_listview)).getAdapter() != null);
		// quiet lets page 1 settle, so the drag starts a page 2 load and does not overlap the
		// first one.
		quiet();
		dragUp(a.findViewById(R.id.school_content_pull_refresh_scrollview));
		waitFor(() -> asked("POST /review/court/school/GetSchoolDetail userId=1&pageNo=2"));
		quiet();
		// Tab index 1 is the leagues tab. Its first request must ask for page 1, even though the
		// team list has moved on to page 2.
		tapTab(a, R.id.school_content__tab, 1);
		waitFor(() -> asked("POST /review/lbnational/GetSchoolNationalList"));
		// The trailing & pins pageNo to exactly 1. Without it, a request for pageNo=10 would also
		// match.
		assertTrue(asked("POST /review/lbnational/GetSchoolNationalList schoolId=1&status=0&pageNo=1&"));
	}

	@Test
	public void mySchoolTabTakesAnErrorPageAsAFailedLoad() throws Exception {
		// An HTML error page cannot be parsed as JSON.
		serve("review/court/school/GetSchoolDetail", "<html>502 Bad Gateway</html>");
		MainActivity a = schoolTab();
		PullToRefreshScrollView page = (PullToRefreshScrollView) a.findViewById(R.id.school_content_pull_refresh_scrollview);
		// The test passes only if the refresh indicator stops, that is, if the failed parse still
		// ends the load.
		waitFor(() -> !page.isRefreshing());
	}

	@Test
	public void schoolListTabChangeStartsAtPageOne() throws Exception {
		// Every page is served the same single school, so each page load adds one row.
		serve("review/court/school/GetSchoolList", "{\"schoolList\":[" + SCHOOL + "]}");
		SchoolListActivity a = Robolectric.buildActivity(SchoolListActivity.class).setup().get();
		ListView schools = (ListView) a.findViewById(R.id.school_bh_listview);
		waitFor(() -> schools.getAdapter() != null);
		quiet();
		dragUp(a.findViewById(R.id.pull_refresh_scrollview));
		// Two rows means page 2 was appended after page 1.
		waitFor(() -> schools.getAdapter().getCount() == 2);
		tapTab(a, R.id.school_tab, 1);
		// Changing tabs reloads the list from page 1, so the count falls from 2 back to the one
		// served school.
		waitFor(() -> schools.getAdapter().getCount() != 2);
		assertEquals(1, schools.getAdapter().getCount());
	}

	@Test
	public void schoolRankPageTakesAnErrorAnswerAsNoRank() throws Exception {
		// An error object, where a rank array would be.
		serve("review/court/school/GetSchoolRank", "{\"result\":\"0\"}");
		Activity a = host(new UserSchoolRankFragment());
		waitFor(() -> asked("GET /review/court/school/GetSchoolRank"));
		quiet();
		// No adapter means the error object was not bound as a rank list.
		assertNull(((ListView) a.findViewById(R.id.school_rank_lv)).getAdapter());
	}

	@Test
	public void newSchoolErrorAnswerEndsTheProgress() throws Exception {
		serve("review/court/school/AddSchool", "<html>502 Bad Gateway</html>");
		// The Loc preferences already hold a province, so saving goes ahead without an address
		// being picked.
		RuntimeEnvironment.getApplication().getSharedPreferences("Loc", 0).edit().putString("Province", "上海市").commit();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddSchoolMainActivity.class);
		AddSchoolMainActivity a = Robolectric.buildActivity(AddSchoolMainActivity.class, i.putExtra("schoolName", "新华中学")).setup().get();
		a.findViewById(R.id.add_school_type1).performClick();
		a.findViewById(R.id.title_operation).performClick();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The progress dialog must be dismissed even though the answer is an error page, and a
		// failure toast follows.
		waitFor(() -> !progress.isShowing());
		assertEquals("创建失败..", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void schoolPageTabsReloadFromPageOne() throws Exception {
		serve("review/court/school/GetSchoolTeamList", TEAMS);
		serve("review/lbnational/GetSchoolNationalList", "[{\"nationalId\":7,\"name\":\"校园联赛\"}]");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SchoolMainActivity.class);
		ActivityController<SchoolMainActivity> c = Robolectric.buildActivity(SchoolMainActivity.class, i.putExtra("json", SCHOOL)).setup();
		SchoolMainActivity a = c.get();
		ListView teams = (ListView) a.findViewById(R.id.school_team_bh_listview);
		ListView leagues = (ListView) a.findViewById(R.id.match_list_view_listview);
		PullToRefreshScrollView page = (PullToRefreshScrollView) a.findViewById(R.id.school_content_pull_refresh_scrollview);
		waitFor(() -> teams.getAdapter() != null);
		quiet();
		dragUp(page);
		// Page 2 is served the same two teams, so 4 rows means both pages were appended.
		waitFor(() -> teams.getAdapter().getCount() == 4);
		tapTab(a, R.id.school_content__tab, 1);
		waitFor(() -> leagues.getAdapter() != null);
		tapTab(a, R.id.school_content__tab, 0);
		// Returning to tab 0 reloads from page 1, so the count falls back to 2.
		waitFor(() -> teams.getAdapter().getCount() != 4);
		assertEquals(2, teams.getAdapter().getCount());
		ListAdapter first = leagues.getAdapter();
		tapTab(a, R.id.school_content__tab, 1);
		// Each visit sets a new adapter. The identity check shows that a reload happened, and the
		// count of 1 shows that it replaced the old rows instead of appending.
		waitFor(() -> leagues.getAdapter() != first);
		assertEquals(1, leagues.getAdapter().getCount());
		ListAdapter second = leagues.getAdapter();
		// Resuming the activity reloads the leagues as well.
		c.pause().stop().restart().start().resume();
		waitFor(() -> leagues.getAdapter() != second);
		assertEquals(1, leagues.getAdapter().getCount());
		// a resumed load fails: the pull-up after it asks for page 1 again
		serve("review/lbnational/GetSchoolNationalList", "");
		requests().clear();
		ShadowToast.reset();
		c.pause().stop().restart().start().resume();
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		ListAdapter third = leagues.getAdapter();
		serve("review/lbnational/GetSchoolNationalList", "[{\"nationalId\":7,\"name\":\"校园联赛\"}]");
		dragUp(page);
		waitFor(() -> leagues.getAdapter() != third);
		assertEquals(1, leagues.getAdapter().getCount());
		// After the failed load the pull-up must ask for page 1 again, not for page 2.
		assertFalse(asked("POST /review/lbnational/GetSchoolNationalList schoolId=1&status=0&pageNo=2"));
	}
}
