/*
 * Tests the 发现 tab opened with CommunityTabTest.openTab(2): the served ads fill the ViewPager
 * banner and its row of dots, and the served dynamic lists fill the grids. Banner pages are built
 * straight from the adapter and clicked, because each ad's fileType chooses between
 * IndexAdActivity with its adId and H5Activity with its fileHref. started() pops the next started
 * intent's class name for the button checks. A second test checks that pull-to-refresh ends even
 * when the strip requests fail.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.DyPagerActivity;
import com.lb.android.DynamicListMainActivity;
import com.lb.android.H5Activity;
import com.lb.android.IndexAdActivity;
import com.lb.android.MainActivity;
import com.lb.android.MatchListMainActivity;
import com.lb.android.TacticsVideoActivity;
import com.lb.android.TeachVideoCategroyActivity;

/** Job 2: the 发现 tab: ad banner, four picture strips and three buttons. */
public class CommHotTest extends BackendTest {

	/**
	 * Takes the intent off the queue, so successive clicks are each checked against their own
	 * started screen.
	 */
	static String started(MainActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void bannerStripsAndButtons() throws Exception {
		// The first ad is an image ad with a cover; the second is a page ad with an href.
		serve("review/lbindex/GetIndexAds", "[{\"fileType\":1,\"adId\":7,\"adCover\":\"http://img.example/7.jpg\"},"
				+ "{\"fileType\":2,\"adId\":8,\"fileHref\":\"http://www.hoops.example/h5/8.html\"}]");
		serve("review/lbindex/GetSysIndexDynamicList", "{\"hotDynamicList\":[{\"dynamicId\":101,\"dynamicImg\":\"a.jpg\"},"
				+ "{\"dynamicId\":102,\"dynamicImg\":\"b.jpg\"}],\"lastDynamicList\":[{\"dynamicId\":102,\"dynamicImg\":\"b.jpg\"}],"
				+ "\"videoDynamicList\":[],\"equipDynamicList\":[{\"dynamicId\":103,\"dynamicImg\":\"c.jpg\"}]}");
		MainActivity a = CommunityTabTest.openTab(2);
		ViewPager banner = (ViewPager) a.findViewById(R.id.comm_hot_viewpager);
		GridView hot = (GridView) a.findViewById(R.id.comm_hot_grid);
		// All three adapters are set separately, so the wait covers each before any count is read.
		waitFor(() -> banner.getAdapter() != null && hot.getAdapter() != null
				&& ((GridView) a.findViewById(R.id.comm_eq_grid)).getAdapter() != null);
		assertTrue(requests().contains("POST /review/lbindex/GetIndexAds pageNo=1&pageSize=10"));
		assertEquals(2, banner.getAdapter().getCount());
		// One dot per served ad.
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.comm_top_dot_lin)).getChildCount());
		assertEquals(2, hot.getAdapter().getCount());
		assertEquals(1, ((GridView) a.findViewById(R.id.comm_new_grid)).getAdapter().getCount());

		((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
		Intent ad = shadowOf(a).getNextStartedActivity();
		assertEquals(IndexAdActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(7, ad.getIntExtra("adId", 0));
		((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
		Intent h5 = shadowOf(a).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
		assertEquals("http://www.hoops.example/h5/8.html", h5.getStringExtra("url"));

		hot.performItemClick(null, 1, 1);
		Intent pager = shadowOf(a).getNextStartedActivity();
		assertEquals(DyPagerActivity.class.getName(), pager.getComponent().getClassName());
		// 102 is the dynamicId of the hot grid's item at position 1.
		assertEquals(102, pager.getIntExtra("displayId", 0));
		assertEquals(0, pager.getIntExtra("dataType", -1));
		// The json extra carries the whole hot list, two entries, for the pager to page through.
		assertEquals(2, new Gson().fromJson(pager.getStringExtra("json"), Object[].class).length);

		a.findViewById(R.id.eq_lin).performClick();
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicListMainActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(3, list.getIntExtra("type", -1));

		a.findViewById(R.id.hot_button_1).performClick();
		assertEquals(MatchListMainActivity.class.getName(), started(a));
		a.findViewById(R.id.hot_button_2).performClick();
		assertEquals(TeachVideoCategroyActivity.class.getName(), started(a));
		a.findViewById(R.id.hot_button_3).performClick();
		assertEquals(TacticsVideoActivity.class.getName(), started(a));
	}

	@Test
	public void pullStopsWhenStripsFail() throws Exception {
		MainActivity a = CommunityTabTest.openTab(2);
		PullToRefreshScrollView pull = (PullToRefreshScrollView) a.findViewById(R.id.comm_hot_pull_refresh_scrollview);
		// Nothing is served for the strips here, so their requests fail; the pull starts only
		// after the initial ones have gone out.
		waitFor(() -> requests().stream().filter(r -> r.contains("GetSysIndexDynamicList")).count() == 4);
		// a finger's slow drag downwards from the top of the page
		drag(pull, 40);
		// The drag alone starts a refresh at once.
		assertTrue(pull.isRefreshing());
		// Four more strip requests go out, and refreshing must stop even though they fail.
		waitFor(() -> requests().stream().filter(r -> r.contains("GetSysIndexDynamicList")).count() == 8 && !pull.isRefreshing());
	}
}
