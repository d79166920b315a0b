/*
 * Tests the school league screens against canned answers: the league list reached from the main
 * screen's tabs and as its own activity, one league's pager with its games, news and teams pages
 * and its join button, and a game's statistics screen. The paging tests share pullUpAfterFailures,
 * which pulls a list up once per answer and waits through later() until each load is over.
 * BattleTest uses later() as well. Before each test the user's teamId is set to 11 in the
 * "userInfo" preferences.
 */
package com.lb.android.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lb.andriod.R;
import com.lb.android.H5Activity;
import com.lb.android.MainActivity;
import com.lb.android.MatchActivity;
import com.lb.android.MatchInfoActivity;
import com.lb.android.MatchMainActivity;

/** Job 12: school leagues, a league's pages and joining it, a game's statistics. */
public class LeagueTest extends SchoolBase {
	/**
	 * Only league 7 has an introduce path. Each load of this answer adds two rows, so a first page
	 * plus page 2 gives 4.
	 */
	private static final String LEAGUES = "[{\"nationalId\":7,\"name\":\"校园联赛\",\"introduce\":\"intro/7\"},"
			+ "{\"nationalId\":8,\"name\":\"高中联赛\"}]";

	/**
	 * teamId 11 is the value AddTeamToNational must send when joining.
	 */
	@Before
	public void withTeam() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("teamId", "11").commit();
	}

	/** Lets pull-to-refresh finish its scroll (it starts loading when the scroll ends). */
	static boolean later() {
		// Advances the main looper by 100 ms, running whatever is due in that window. Returning
		// true lets it lead a waitFor condition joined with &&, so it runs before every check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return true;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Pulls list up once for each answer (null: none served, so the request fails); the page that
	 * failed or came empty is asked again, so the last request is for page 2.
	 */
	void pullUpAfterFailures(View list, String path, String... answers) throws Exception {
		for (String answer : answers) {
			if (answer != null) {
				serve(path, answer);
			}
			// Only requests for this path are counted, so requests from other pages can't end the
			// wait early.
			long before = requests().stream().filter(r -> r.contains(path)).count();
			pullUp(list);
			// isRefreshing going false means the answer or the failure has been handled, so the
			// list can be pulled again.
			waitFor(() -> later() && requests().stream().filter(r -> r.contains(path)).count() > before
					&& !((PullToRefreshBase<?>) list).isRefreshing());
		}
		String last = requests().get(requests().size() - 1);
		// The match includes the "&" after pageNo=2, so a value like pageNo=20 can't pass.
		assertTrue(last, last.contains(path) && last.contains("pageNo=2&"));
	}

	/** 社区 tab, then its 联赛 button: the league list, once loaded. */
	private ListView openLeagues(MainActivity main) {
		((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
		// getChildAt(1) is the second tab; idling lets its page build before the button on it is
		// clicked.
		idle();
		main.findViewById(R.id.tcommun_top_button_2).performClick();
		idle();
		ListView list = (ListView) main.findViewById(R.id.match_index_lv);
		waitFor(() -> later() && list.getAdapter() != null);
		return list;
	}

	@Test
	public void leagueListsOpenTheLeague() throws Exception {
		serve("review/lbnational/GetLBNationalList", LEAGUES);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = openLeagues(main);
		// The first page asks for 20 rows.
		assertTrue(asked("POST /review/lbnational/GetLBNationalList pageNo=1&pageSize=20"));
		// The league name shows with a "#" in front.
		assertEquals("#校园联赛", text(list.getAdapter().getView(0, null, list), R.id.match_list_view_title));
		// Clicking position 0 with no view opens MatchActivity with that league's JSON.
		list.performItemClick(null, 0, 0);
		Intent league = shadowOf(main).getNextStartedActivity();
		assertEquals(MatchActivity.class.getName(), league.getComponent().getClassName());
		assertTrue(league.getStringExtra("json").contains("\"nationalId\":7"));

		MatchMainActivity all = Robolectric.buildActivity(MatchMainActivity.class).setup().get();
		ListView allList = (ListView) all.findViewById(R.id.match_index_lv);
		waitFor(() -> later() && allList.getAdapter() != null);
		// The stand-alone list gets the same served answer, so it shows the same two rows.
		assertEquals(2, allList.getAdapter().getCount());
		all.findViewById(R.id.title_operation).performClick();
		Intent h5 = shadowOf(all).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
		// title_operation opens H5Activity with a fixed URL ending in resourceId=16236.
		assertTrue(h5.getStringExtra("url").endsWith("resourceId=16236"));
	}

	@Test
	public void leagueListsTakeABadAnswerAndAskAFailedPageAgain() throws Exception {
		String path = "review/lbnational/GetLBNationalList";
		serve(path, LEAGUES);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = openLeagues(main);
		// The string "null" is served as a literal body, unlike a null answer, which serves
		// nothing. After the bad body, LEAGUES must still page on to page 2.
		pullUpAfterFailures(main.findViewById(R.id.match_index_pull_refresh_scrollview), path, "null", LEAGUES);
		assertEquals(4, list.getAdapter().getCount());

		serve(path, LEAGUES);
		MatchMainActivity all = Robolectric.buildActivity(MatchMainActivity.class).setup().get();
		ListView allList = (ListView) all.findViewById(R.id.match_index_lv);
		waitFor(() -> later() && allList.getAdapter() != null);
		// An empty body and an HTML error page must both be taken without losing rows or moving
		// the page on, so the end count is the first page's 2 plus page 2's 2.
		pullUpAfterFailures(all.findViewById(R.id.match_index_pull_refresh_scrollview), path, "", "<html>502</html>", LEAGUES);
		assertEquals(4, allList.getAdapter().getCount());
	}

	/**
	 * Opens league 7 directly; its name becomes the title.
	 */
	private MatchActivity league() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class);
		i.putExtra("json", "{\"nationalId\":7,\"name\":\"校园联赛\",\"introduce\":\"intro/7\"}");
		return Robolectric.buildActivity(MatchActivity.class, i).setup().get();
	}

	@Test
	public void leagueTeamsPageAndJoining() throws Exception {
		serve("review/lbnational/GetLBNationalTeamList", "[{\"teamId\":\"11\",\"teamName\":\"猛龙队\"}]");
		serve("review/lbnational/AddTeamToNational", "{\"result\":\"1\"}");
		MatchActivity a = league();
		assertEquals("校园联赛", a.getTitleStr());
		// The fourth tab moves the pager to item 3 and loads the teams of nationalId 7, first page
		// of 20.
		a.findViewById(R.id.match_tab_4).performClick();
		waitFor(() -> later() && asked("POST /review/lbnational/GetLBNationalTeamList nationalId=7&pageNo=1&pageSize=20"));
		assertEquals(3, ((ViewPager) a.findViewById(R.id.match_viewpager)).getCurrentItem());
		PullToRefreshListView teams = (PullToRefreshListView) a.findViewById(R.id.match_tamp_list);
		waitFor(() -> teams.getRefreshableView().getAdapter() != null);
		ListView list = teams.getRefreshableView();
		// The row is read after any header views the pull-to-refresh list holds.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("猛龙队", text(row, R.id.match_team_text));
		// Joining sends nationalId 7 with teamId 11 from userInfo; result 1 shows 加入成功.
		a.findViewById(R.id.match_baomingButton).performClick();
		waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(asked("POST /review/lbnational/AddTeamToNational nationalId=7&teamId=11"));
	}

	@Test
	public void leagueTeamsAndNewsComeAfterFailedPages() throws Exception {
		MatchActivity a = league();
		a.findViewById(R.id.match_tab_4).performClick();
		PullToRefreshListView teams = (PullToRefreshListView) a.findViewById(R.id.match_tamp_list);
		// No answer is served yet, so the first teams page fails and match_team_errr is shown.
		waitFor(() -> later() && a.findViewById(R.id.match_team_errr).getVisibility() == View.VISIBLE);
		pullUpAfterFailures(teams, "review/lbnational/GetLBNationalTeamList", null,
				"[{\"teamId\":\"11\",\"teamName\":\"猛龙队\"}]");
		// The adapter count includes header and footer views, so they are taken off to count only
		// team rows.
		assertEquals(1, teams.getRefreshableView().getAdapter().getCount() - teams.getRefreshableView().getHeaderViewsCount()
				- teams.getRefreshableView().getFooterViewsCount());
		assertEquals(View.GONE, a.findViewById(R.id.match_team_errr).getVisibility());

		a.findViewById(R.id.match_tab_3).performClick();
		PullToRefreshListView news = (PullToRefreshListView) a.findViewById(R.id.match_news_list_refresh_scrollview);
		// The news tab's first load fails the same way; the test waits until it is over before
		// pulling.
		waitFor(() -> later() && !news.isRefreshing());
		pullUpAfterFailures(news, "review/lbnational_news/GetNewsList", null, "[{\"id\":\"1\",\"name\":\"揭幕战战报\"}]");
		ListView newsList = news.getRefreshableView();
		assertEquals("揭幕战战报", text(newsList.getAdapter().getView(newsList.getHeaderViewsCount(), null, newsList),
				R.id.match_news_item_title));
	}

	@Test
	public void leagueGamesAndNewsPagesLoadWhenShown() throws Exception {
		serve("review/lbdirect/DirectList", "[{\"id\":61,\"host_team\":\"猛龙队\",\"guest_team\":\"飞鹰队\","
				+ "\"hostScore\":56,\"guestScore\":50,\"battleTime\":1433145600000,\"hostTeamId\":11,"
				+ "\"guestTeamId\":12,\"ifShow\":1}]");
		serve("review/lbnational_news/GetNewsList", "[{\"id\":\"1\",\"name\":\"揭幕战战报\",\"leaveCount\":\"3\"}]");
		MatchActivity a = league();
		a.findViewById(R.id.match_tab_2).performClick();
		ListView games = (ListView) a.findViewById(R.id.match_battle_listview);
		waitFor(() -> later() && games.getAdapter() != null);
		// Games are asked with status=0, first page of 20.
		assertTrue(asked("POST /review/lbdirect/DirectList nationalId=7&status=0&pageNo=1&pageSize=20"));
		// The score shows as host, a full-width colon, then guest: 56：50.
		assertEquals("56：50", text(games.getAdapter().getView(0, null, games), R.id.mathc_list_bifen));
		// The join button is hidden while the games tab is shown.
		assertEquals(View.GONE, a.findViewById(R.id.match_baomingButton).getVisibility());
		games.performItemClick(null, 0, 0);
		Intent game = shadowOf(a).getNextStartedActivity();
		assertEquals(MatchInfoActivity.class.getName(), game.getComponent().getClassName());
		// The game's id reaches MatchInfoActivity as the string "61".
		assertEquals("61", game.getStringExtra("mId"));

		a.findViewById(R.id.match_tab_3).performClick();
		PullToRefreshListView news = (PullToRefreshListView) a.findViewById(R.id.match_news_list_refresh_scrollview);
		waitFor(() -> later() && news.getRefreshableView().getAdapter() != null);
		// News pages are 15 rows, unlike the 20 of the other lists.
		assertTrue(asked("POST /review/lbnational_news/GetNewsList nationalId=7&pageNo=1&pageSize=15"));
		ListView newsList = news.getRefreshableView();
		View row = newsList.getAdapter().getView(newsList.getHeaderViewsCount(), null, newsList);
		assertEquals("揭幕战战报", text(row, R.id.match_news_item_title));
		// leaveCount "3" shows as 3评论.
		assertEquals("3评论", text(row, R.id.match_news_item_leave));
	}

	@Test
	public void gameStatisticsShowTeamsQuartersAndPlayers() throws Exception {
		serve("review/lbgamedata/GameDataCount", "{\"team_game_count\":{\"host_data_count\":{\"rebound\":30,"
				+ "\"penalty_Shot\":8},\"guest_data_count\":{\"rebound\":25,\"penalty_Shot\":6}},"
				+ "\"every_score_data\":{\"host_every_score\":\"14 12 16 14\",\"guest_every_score\":\"10 15 12 13\"},"
				+ "\"player_game_data\":{\"host_player_data\":[{\"name\":\"王小明\",\"shoot\":8,\"shoot_count\":15,"
				+ "\"penalty_shot\":2,\"penalty_shot_count\":4}],\"guest_player_data\":[{\"name\":\"李大力\"}]}}");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MatchInfoActivity.class);
		i.putExtra("mId", "61").putExtra("host_team", "11").putExtra("guest_team", "12")
				.putExtra("hostName", "猛龙队").putExtra("guestName", "飞鹰队").putExtra("bifen", "56：50");
		Activity a = Robolectric.buildActivity(MatchInfoActivity.class, i).setup().get();
		View loading = a.findViewById(R.id.loding_match_lin);
		// The loading view is hidden once GameDataCount has been handled, so the lists below are
		// filled.
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertTrue(asked("POST /review/lbgamedata/GameDataCount directId=61&host_team=11&guest_team=12"));
		ListView bars = (ListView) a.findViewById(R.id.match_info_listview1);
		// 30 is the host's rebound count from the answer, and row 5 of the same list is titled 罚球.
		assertEquals("30", text(bars.getAdapter().getView(0, null, bars), R.id.match_info_list_left_text));
		assertEquals("罚球", text(bars.getAdapter().getView(5, null, bars), R.id.match_info_list_title));
		ListView quarters = (ListView) a.findViewById(R.id.match_info_team_ist);
		// 56 equals both the sum of the host quarters 14+12+16+14 and the host side of bifen.
		assertEquals("56", text(quarters.getAdapter().getView(0, null, quarters), R.id.text_info_5));
		ListView players = (ListView) a.findViewById(R.id.match_info_team1_list);
		View row = players.getAdapter().getView(0, null, players);
		// shoot 8 of shoot_count 15 shows as 8/15, and penalty_shot 2 of penalty_shot_count 4 as
		// 2/4.
		assertEquals("8/15", text(row, R.id.match_user_info_toulan));
		assertEquals("2/4", text(row, R.id.match_user_info_penalty_Shot));
	}
}
