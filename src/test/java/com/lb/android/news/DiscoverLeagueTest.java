/*
 * Walks InMainActivity's discover menu into the teaching, tactics and courts screens, then walks
 * the league list into a league's detail pager. Each step takes the intent the previous screen
 * started and builds the next activity from it, so the extras passed between screens are checked
 * along the way. Answers are served before each screen is built, and then checked through the
 * request lines the screens produced.
 */
package com.lb.android.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.lb.andriod.R;
import com.lb.android.BallCourtActivity;
import com.lb.android.InMainActivity;
import com.lb.android.LeagueMatchDetailActivity;
import com.lb.android.MatchListMainActivity;
import com.lb.android.TacticsVideoActivity;
import com.lb.android.TeachVideoActivity;
import com.lb.android.TeachVideoCategroyActivity;
import com.lb.android.entity.LeagueMatch;

/** Jobs 8 and 9: the discover menu with teaching and tactics, and the pro leagues. */
public class DiscoverLeagueTest extends NewsBase {

	/**
	 * Adds the header count because performItemClick takes a list position that includes headers,
	 * while row counts data items only.
	 */
	private static void tap(ListView lv, int row) {
		lv.performItemClick(null, row + lv.getHeaderViewsCount(), row);
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> cls, Intent i) {
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/**
	 * Looks for the list inside the activity's R.id.content container. It is null until the
	 * fragment holding it has made its view, which is why the waits test it first.
	 */
	private static ListView content(Activity a) {
		return list(a.findViewById(R.id.content), R.id.listview);
	}

	@Test
	public void discoverMenuOpensTeachingTacticsAndCourts() throws Exception {
		serve("teach/getTeachVideo.do", array(news(1, "体前变向", 2)));
		serve("nbaModule/getLbTactics.do", array(news(2, "挡拆战术", 5)));
		guideSeen();
		InMainActivity home = Robolectric.buildActivity(InMainActivity.class).setup().get();
		home.findViewById(R.id.in_main_discover).performClick();
		// The discover page is taken as the second support fragment once its tab has been clicked.
		Fragment discover = home.getSupportFragmentManager().getFragments().get(1);
		ListView menu = list(discover.getView(), R.id.listview);
		assertEquals(Arrays.asList("教学", "战术", "球场"), titles(menu));

		tap(menu, 0);
		Intent teach = next(home);
		assertEquals("教学", teach.getStringExtra("extra_title"));
		TeachVideoCategroyActivity categories = start(TeachVideoCategroyActivity.class, teach);
		ListView types = content(categories);
		// Nothing is served for the categories, so the screen itself supplies these eight; row 0
		// leads to type "0501", titled 运球.
		assertEquals(8, rows(types).getCount());
		assertEquals("街球", titles(types).get(7));
		tap(types, 0);
		Intent videos = next(categories);
		assertEquals("0501", videos.getStringExtra(TeachVideoActivity.EXTRA_VIDEO_TYPE));
		TeachVideoActivity teachVideos = start(TeachVideoActivity.class, videos);
		assertEquals("运球", teachVideos.getTitleStr());
		waitFor(() -> content(teachVideos) != null && rows(content(teachVideos)).getCount() == 1);
		// The chosen category goes out as twoCategory, with the first page of 20.
		assertEquals("GET /teach/getTeachVideo.do pageNo=1&twoCategory=0501&pageSize=20", requestsTo("teach/getTeachVideo.do").get(0));
		assertEquals(Arrays.asList("体前变向"), titles(content(teachVideos)));

		tap(menu, 1);
		Intent tactics = next(home);
		assertEquals(TacticsVideoActivity.class.getName(), tactics.getComponent().getClassName());
		TacticsVideoActivity tacticsScreen = start(TacticsVideoActivity.class, tactics);
		assertEquals("战术", tacticsScreen.getTitleStr());
		waitFor(() -> content(tacticsScreen) != null && rows(content(tacticsScreen)).getCount() == 1);
		assertEquals(Arrays.asList("挡拆战术"), titles(content(tacticsScreen)));

		// The courts entry is checked by the activity it starts and nothing more.
		tap(menu, 2);
		assertEquals(BallCourtActivity.class.getName(), next(home).getComponent().getClassName());
	}

	@Test
	public void leagueListOpensDetailWithIntroAndNews() throws Exception {
		serve("review/lbnational/GetLBNationalList", "[{\"nationalId\":3,\"name\":\"大学生联赛\",\"img\":\"\"}]");
		serve("review/lbnational_news/GetNewsList", array(news(1, "揭幕式举行", 1)));
		MatchListMainActivity leagues = start(MatchListMainActivity.class, new Intent(app(), MatchListMainActivity.class));
		ListView lv = content(leagues);
		waitFor(() -> rows(lv).getCount() == 1);
		// A league's row title is its name with a leading "#".
		assertEquals(Arrays.asList("#大学生联赛"), titles(lv));

		tap(lv, 0);
		Intent detail = next(leagues);
		assertEquals(LeagueMatchDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The tapped league travels as a serialized LeagueMatch under "extra_data". Its nationalId
		// 3 drives both the intro page's nationalId query and the news request.
		assertEquals(3, ((LeagueMatch) detail.getSerializableExtra("extra_data")).getNationalId());
		ActivityController<LeagueMatchDetailActivity> c = Robolectric.buildActivity(LeagueMatchDetailActivity.class, detail).setup();
		LeagueMatchDetailActivity a = c.get();
		assertEquals("大学生联赛", a.getTitleStr());
		// The detail pager is found under LeagueMatchDetailActivity.TAG. Its child fragments are
		// the intro tab at index 0, holding a WebView, and the news tab at index 1.
		Fragment vp = a.getSupportFragmentManager().findFragmentByTag(LeagueMatchDetailActivity.TAG);
		assertEquals("资讯", ((ViewPager) vp.getView().findViewById(R.id.vp_viewpager)).getAdapter().getPageTitle(1));
		List<Fragment> tabs = vp.getChildFragmentManager().getFragments();
		WebView intro = (WebView) tabs.get(0).getView().findViewById(R.id.webview);
		assertEquals("http://www.app-server.example//review/lbnational/GetLBNationalIntroduce?nationalId=3",
				shadowOf(intro).getLastLoadedUrl());
		// The news tab loads asynchronously, so the wait covers both its view existing and its one
		// row arriving.
		waitFor(() -> tabs.get(1).getView() != null && rows(list(tabs.get(1).getView(), R.id.listview)).getCount() == 1);
		assertEquals("GET /review/lbnational_news/GetNewsList pageNo=1&nationalId=3&pageSize=20",
				requestsTo("review/lbnational_news/GetNewsList").get(0));
		assertEquals(Arrays.asList("揭幕式举行"), titles(list(tabs.get(1).getView(), R.id.listview)));

		// turned: the league's page is made again with its tabs
		c.recreate();
		// After recreate the activity and its fragments are new objects, so they are looked up
		// again through the controller rather than reused.
		Fragment again = c.get().getSupportFragmentManager().findFragmentByTag(LeagueMatchDetailActivity.TAG);
		WebView intro2 = (WebView) again.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.webview);
		assertEquals("http://www.app-server.example//review/lbnational/GetLBNationalIntroduce?nationalId=3",
				shadowOf(intro2).getLastLoadedUrl());
	}
}
