/*
 * Tests the news tabs of the logged-out InMainActivity and the logged-in MainActivity, where each
 * tab is a fragment whose list is filled from one endpoint. The index endpoint answers either with
 * an object, whose animation array feeds the banner row and whose recommend array feeds the rows,
 * or with a bare array that is read as rows without a banner. Paging is driven through the list
 * footer and pull-down through raw touch events. The tests check request lines, row titles, and
 * the loading layout's error and retry states.
 */
package com.lb.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.lb.andriod.R;
import com.lb.android.InMainActivity;
import com.lb.android.MainActivity;
import com.lb.android.widget.LoadingLayout;
import com.lb.android.widget.refresh.PullToRefreshListView;

/** Job 1: the news tabs of both home screens, with banners, paging and refresh. */
public class NewsTabsTest extends NewsBase {
	private static final String INDEX = "review/news/GetIndexNews";

	/**
	 * Builds the object form of the index answer, with the banner items under animation and the
	 * rows under recommend.
	 */
	private static String indexPage(String banner, String... rows) {
		return "{\"animation\":[" + banner + "],\"recommend\":" + array(rows) + "}";
	}

	private static InMainActivity home() {
		guideSeen();
		return Robolectric.buildActivity(InMainActivity.class).setup().get();
	}

	/** The list of the fragment the activity shows under tag. */
	private static ListView tab(FragmentActivity a, String tag) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
		// Returns null until the fragment exists and has made its view, so waits can poll it
		// before the tab has loaded.
		return f == null || f.getView() == null ? null : list(f.getView(), R.id.listview);
	}

	private static ListView waitForTab(FragmentActivity a, String tag, int rows) {
		waitFor(() -> tab(a, tag) != null && rows(tab(a, tag)).getCount() == rows);
		return tab(a, tag);
	}

	@Test
	public void loggedOutHomeShowsFourNewsTabs() throws Exception {
		serve(INDEX, indexPage(news(1, "周末街头篮球赛", 1), news(2, "新赛季揭幕", 1), news(3, "三分训练", 2)));
		serve("lbResource/getStreeBall.do", array(news(4, "街球总决赛", 1)));
		serve("index/getVideoIndexRecommend.do", array(news(5, "十佳球", 2), news(6, "绝杀", 2),
				news(7, "新秀", 2), news(8, "传球", 2), news(9, "全明星", 2)));
		serve("lbResource/getLbSpecial.do", array(news(10, "战术图解", 3)));
		InMainActivity a = home();

		// Three titles come from the banner row plus two rows, and the banner row reports its
		// first item's title.
		ListView news = waitForTab(a, "news", 3);
		assertEquals(Arrays.asList("周末街头篮球赛", "新赛季揭幕", "三分训练"), titles(news));
		assertTrue(requestsTo(INDEX).get(0).endsWith(" pageNo=1&pageSize=20"));

		// Each tab button shows a fragment under its own tag: school, video, zhuanti, and then
		// news again.
		a.findViewById(R.id.match_tab_2).performClick();
		assertEquals(Arrays.asList("街球总决赛"), titles(waitForTab(a, "school", 1)));
		a.findViewById(R.id.match_tab_3).performClick();
		// page 1 of an array answer with more than 4 videos: the first 4 make the banner
		assertEquals(Arrays.asList("十佳球", "全明星"), titles(waitForTab(a, "video", 2)));
		a.findViewById(R.id.match_tab_4).performClick();
		assertEquals(Arrays.asList("#战术图解"), titles(waitForTab(a, "zhuanti", 1)));
		a.findViewById(R.id.match_tab_1).performClick();
		assertEquals(Arrays.asList("周末街头篮球赛", "新赛季揭幕", "三分训练"), titles(waitForTab(a, "news", 3)));
	}

	@Test
	public void mainActivityNewsTabShowsNbaAndCba() throws Exception {
		serve(INDEX, array(news(1, "推荐一", 1)));
		serve("index/getNbaIndex.do", array(news(2, "NBA战报", 1)));
		serve("index/getCbaIndex.do", array(news(3, "CBA前瞻", 1)));
		loggedIn("12");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment vp = a.getSupportFragmentManager().findFragmentByTag("资讯");
		ViewPager pager = (ViewPager) vp.getView().findViewById(R.id.vp_viewpager);
		// The logged-in news pager holds five pages, and index 2 is CBA.
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals("CBA", pager.getAdapter().getPageTitle(2));

		pager.setCurrentItem(2);
		// ViewPager keeps the neighbouring pages by default, so moving to CBA also loads NBA, and
		// both requests are awaited.
		waitFor(() -> requestsTo("index/getCbaIndex.do").size() == 1
				&& requestsTo("index/getNbaIndex.do").size() == 1);
		ListView cba = waitForTab(vp.getChildFragmentManager().getFragments().get(2));
		assertEquals(Arrays.asList("CBA前瞻"), titles(cba));
	}

	/**
	 * Reads the fragment's view afresh on each poll, because the view is null until the fragment
	 * creates it.
	 */
	private static ListView waitForTab(Fragment f) {
		waitFor(() -> f.getView() != null && rows(list(f.getView(), R.id.listview)).getCount() == 1);
		return list(f.getView(), R.id.listview);
	}

	@Test
	public void pullUpAddsPagesUntilAnEmptyOneAndPullDownStartsAgain() throws Exception {
		serve(INDEX, indexPage(news(1, "横幅", 1), news(2, "第一页", 1)));
		InMainActivity a = home();
		PullToRefreshListView lv = (PullToRefreshListView) waitForTab(a, "news", 2);

		// banners come from page 1 only
		serve(INDEX, indexPage(news(3, "第二页横幅", 1), news(4, "第二页", 1)));
		// The footer click asks for page 2, whose banner is ignored, so only 第二页 is appended,
		// giving 3 rows.
		lv.mFooterView.performClick();
		waitFor(() -> rows(lv).getCount() == 3);
		assertTrue(requestsTo(INDEX).get(1).endsWith(" pageNo=2&pageSize=20"));
		assertEquals(Arrays.asList("横幅", "第一页", "第二页"), titles(lv));

		// an empty page ends paging
		serve(INDEX, "{\"recommend\":[]}");
		lv.mFooterView.performClick();
		waitFor(() -> shows(lv.mFooterView, "没有更多了"));
		// After the empty page the footer shows 没有更多了, and a further click sends no request, so
		// the count stays at 3.
		lv.mFooterView.performClick();
		assertEquals(3, requestsTo(INDEX).size());

		// pulled down: page 1 again replaces the list
		serve(INDEX, indexPage(news(1, "横幅", 1), news(2, "第一页", 1)));
		long t = SystemClock.uptimeMillis();
		// A down, two moves to y=600 and an up, all sharing one gesture start time, pull the list
		// far enough to refresh, which replaces the three rows with page 1's two.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 600, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 600, 0));
		waitFor(() -> rows(lv).getCount() == 2);
		assertEquals(Arrays.asList("横幅", "第一页"), titles(lv));
	}

	@Test
	public void rebuiltRecommendListShowsPageOneWithBanner() throws Exception {
		serve(INDEX, indexPage(news(1, "横幅", 1), news(2, "第一页", 1)));
		loggedIn("12");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment vp = a.getSupportFragmentManager().findFragmentByTag("资讯");
		ViewPager pager = (ViewPager) vp.getView().findViewById(R.id.vp_viewpager);
		Fragment recommend = vp.getChildFragmentManager().getFragments().get(0);
		waitFor(() -> recommend.getView() != null && rows(list(recommend.getView(), R.id.listview)).getCount() == 2);
		serve(INDEX, indexPage(news(3, "第二页横幅", 1), news(4, "第二页", 1)));
		((PullToRefreshListView) list(recommend.getView(), R.id.listview)).mFooterView.performClick();
		waitFor(() -> rows(list(recommend.getView(), R.id.listview)).getCount() == 3);

		// to 专题 and back: the list's view is made again, from page 1
		clickText(vp.getView(), "专题");
		settle(pager);
		clickText(vp.getView(), "推荐");
		settle(pager);
		waitFor(() -> rows(list(recommend.getView(), R.id.listview)).getCount() == 2);
		assertEquals(Arrays.asList("横幅", "第一页"), titles(list(recommend.getView(), R.id.listview)));
	}

	/** The pager's page change ends: the frames drawn after its scroll time (the host draws none). */
	private static void settle(ViewPager pager) {
		// The first idle lets the scroll time run out; the computeScroll calls then finish the
		// scroll as drawing would; and the last idle runs the work that the page change posts.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		pager.computeScroll();
		pager.computeScroll();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void bareArrayAnswerIsReadAsRowsWithoutBanner() throws Exception {
		serve(INDEX, array(news(1, "甲", 1), news(2, "乙", 4)));
		// A bare array yields two plain rows, with no banner taking the first item.
		ListView lv = waitForTab(home(), "news", 2);
		assertEquals(Arrays.asList("甲", "乙"), titles(lv));
		// the 推荐 tab tags items that are neither news nor video
		TextView tag = (TextView) rows(lv).getView(1, null, lv).findViewById(R.id.news_item_tag_tv);
		assertEquals(View.VISIBLE, tag.getVisibility());
	}

	@Test
	public void failedFirstPageShowsErrorAndRetries() throws Exception {
		// oops cannot be parsed, so the loading layout shows the parse-error message.
		serve(INDEX, "oops");
		InMainActivity a = home();
		waitFor(() -> tab(a, "news") != null && requestsTo(INDEX).size() == 1);
		View news = a.getSupportFragmentManager().findFragmentByTag("news").getView();
		LoadingLayout loading = (LoadingLayout) news.findViewById(R.id.loading_layout);
		waitFor(() -> loading.getVisibility() == View.VISIBLE && shows(loading, "数据解析错误"));

		serve(INDEX, array(news(1, "重试后", 1)));
		// Retry clicks the visible 点击重试 text, and success hides the loading layout.
		clickText(loading, "点击重试");
		ListView lv = list(news, R.id.listview);
		waitFor(() -> rows(lv).getCount() == 1);
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void timeoutAnswerShowsTimeoutMessage() throws Exception {
		// A body of timeout yields the timeout message instead of the parse error shown for oops.
		serve(INDEX, "timeout");
		InMainActivity a = home();
		waitFor(() -> tab(a, "news") != null);
		LoadingLayout loading = (LoadingLayout) a.getSupportFragmentManager().findFragmentByTag("news")
				.getView().findViewById(R.id.loading_layout);
		waitFor(() -> shows(loading, "网络请求超时,请重试"));
	}

	@Test
	public void eachOpenedHomeLaysOutItsOwnBannerAndRows() throws Exception {
		// a comment count sent as null shows no count
		serve(INDEX, indexPage(news(1, "横幅", 1), news(2, "第一页", 1).replace("\"leaveCount\":\"2\"", "\"leaveCount\":null")));
		ListView firstList = waitForTab(home(), "news", 2);
		waitFor(() -> firstList.getChildCount() >= 3);
		// A second home is built after the first has laid out its rows, to check that the banner
		// row is not carried over from the first activity.
		InMainActivity again = home();
		ListView lv = waitForTab(again, "news", 2);
		waitFor(() -> lv.getChildCount() >= 3);
		// Child 0 is the list's header, so child 1 is the banner and child 2 is the first news
		// row.
		View banner = lv.getChildAt(1);
		assertEquals("横幅", ((TextView) banner.findViewById(R.id.banner_title_tv)).getText().toString());
		// the banner row is this list's own, made for this activity
		assertTrue(banner.getParent() == lv && banner.getContext() == again);
		assertEquals("", ((TextView) lv.getChildAt(2).findViewById(R.id.news_item_leave_tv)).getText().toString());
	}
}
