/*
 * Covers DyPagerActivity, which shows posts as swipeable pages in dyinfo_pager. The posts come
 * either from a "json" extra listing a strip, with displayId picking the start page, or from a
 * dataType extra that makes the activity fetch pages of 11. In that second case it loads a further
 * page when the user is two pages from the end. Each page is a fragment in mFragments that fetches
 * its own post from CircleDynamicDetail. The first opening also starts DyInfoTisActivity once and
 * records that in the DyPagerActivity preferences.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.DyInfoTisActivity;
import com.lb.android.DyPagerActivity;

/** Job 5: swiping through posts, with the first-run hint. */
public class DyPagerTest extends BackendTest {

	static DyPagerActivity open(Intent i) {
		// Sets the target class, so tests only fill in extras.
		i.setClass(RuntimeEnvironment.getApplication(), DyPagerActivity.class);
		return Robolectric.buildActivity(DyPagerActivity.class, i).setup().get();
	}

	@Test
	public void stripJsonOpensOnTappedPostAndShowsHintOnce() throws Exception {
		serve("review/lbdynamic/CircleDynamicDetail", DynamicInfoTest.DETAIL);
		Intent i = new Intent();
		// Only dynamicId and dynamicImg are given; the rest of each post comes from its detail
		// request.
		i.putExtra("json", "[{\"dynamicId\":101,\"dynamicImg\":\"a.jpg\"},{\"dynamicId\":102,\"dynamicImg\":\"b.jpg\"}]");
		i.putExtra("displayId", 102);
		i.putExtra("isIndex", 1);
		DyPagerActivity a = open(i);
		ViewPager pager = (ViewPager) a.findViewById(R.id.dyinfo_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// displayId 102 is the second entry, so the pager starts at index 1.
		assertEquals(1, pager.getCurrentItem());
		// With the posts in the Intent no list is fetched, so the loading view is hidden at once.
		assertEquals(View.GONE, a.findViewById(R.id.loding_dy_lin).getVisibility());
		assertEquals(DyInfoTisActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The test expects "111" under isInit after the hint is shown; a later opening with this
		// stored starts nothing.
		assertEquals("111", a.getSharedPreferences("DyPagerActivity", Context.MODE_PRIVATE).getString("isInit", ""));

		// The tapped post's page loads its detail.
		waitFor(() -> requests().contains("POST /review/lbdynamic/CircleDynamicDetail dynamicId=102&userId="));
		// DETAIL answers any dynamicId with the same author, so this only proves that page 1's
		// detail reached its fragment.
		waitFor(() -> "投篮王".equals(a.mFragments.get(1).mUserNameText.getText().toString()));

		// The same Intent opened again starts no activity, so the hint appears once.
		assertNull(shadowOf(open(i)).getNextStartedActivity());
	}

	@Test
	public void listTypeLoadsPagesUpToEnd() throws Exception {
		serve("review/lbuser/HotUsersDynamic", CommunityTabTest.POSTS);
		Intent i = new Intent();
		// dataType 0 selects HotUsersDynamic; with end 2, pages 1 and 2 are fetched before
		// showing, and postion 3 is the start index.
		i.putExtra("dataType", 0);
		i.putExtra("end", 2);
		i.putExtra("postion", 3);
		DyPagerActivity a = open(i);
		ViewPager pager = (ViewPager) a.findViewById(R.id.dyinfo_pager);
		waitFor(() -> a.findViewById(R.id.loding_dy_lin).getVisibility() == View.GONE);
		assertTrue(requests().contains("POST /review/lbuser/HotUsersDynamic pageNo=1&pageSize=11"));
		assertTrue(requests().contains("POST /review/lbuser/HotUsersDynamic pageNo=2&pageSize=11"));
		// Two pages of two posts each give 4 pages, with index 3 the last.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(3, pager.getCurrentItem());

		// Two pages from the end, the next page is loaded.
		pager.setCurrentItem(2);
		// Index 2 of 4 is two from the end, which fetches page 3; the current item stays 2 while
		// two pages are appended.
		waitFor(() -> requests().contains("POST /review/lbuser/HotUsersDynamic pageNo=3&pageSize=11"));
		waitFor(() -> pager.getAdapter().getCount() == 6);
		assertEquals(2, pager.getCurrentItem());

		// A next page that fails is asked for again at the next swipe.
		clearBackend();
		// Index 4 of 6 is again two from the end; after clearBackend the page-4 request fails with
		// a toast.
		pager.setCurrentItem(4);
		waitFor(() -> ShadowToast.showedToast("网络出错"));
		serve("review/lbuser/HotUsersDynamic", CommunityTabTest.POSTS);
		pager.setCurrentItem(5);
		// Leaving and coming back to index 4 asks for page 4 again, not page 5.
		pager.setCurrentItem(4);
		waitFor(() -> pager.getAdapter().getCount() == 8);
		// Only two HotUsersDynamic requests are listed after clearBackend, both for page 4: the
		// failed one and the retry.
		assertEquals("[POST /review/lbuser/HotUsersDynamic pageNo=4&pageSize=11, POST /review/lbuser/HotUsersDynamic pageNo=4&pageSize=11]",
				requests().stream().filter(r -> r.contains("HotUsersDynamic")).collect(Collectors.toList()).toString());
	}

	@Test
	public void emptyListLeavesAnEmptyPager() throws Exception {
		serve("review/lbuser/FocusUsersDynamic", "[]");
		Intent i = new Intent();
		// dataType 4 selects FocusUsersDynamic; an empty array leaves zero pages and hides the
		// loading view.
		i.putExtra("dataType", 4);
		DyPagerActivity a = open(i);
		waitFor(() -> a.findViewById(R.id.loding_dy_lin).getVisibility() == View.GONE);
		assertEquals(0, ((ViewPager) a.findViewById(R.id.dyinfo_pager)).getAdapter().getCount());
	}

	@Test
	public void failedFirstPageStillShowsTheNextPage() throws Exception {
		Intent i = new Intent();
		i.putExtra("dataType", 0);
		i.putExtra("end", 2);
		List<Runnable> jobs = new ArrayList<Runnable>();
		// AsyncTask jobs are collected instead of run, so the test decides when each page request
		// runs and what the backend holds at that moment.
		ShadowPausedAsyncTask.overrideExecutor(jobs::add);
		DyPagerActivity a = open(i);
		jobs.remove(0).run(); // page 1 is answered 404
		// Page 2 is served only after page 1 has failed.
		serve("review/lbuser/HotUsersDynamic", CommunityTabTest.POSTS);
		// Delivers page 1's failure to the main thread, which must still go on to ask for page 2.
		ShadowLooper.idleMainLooper();
		jobs.remove(0).run();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, a.findViewById(R.id.loding_dy_lin).getVisibility());
		assertTrue(requests().contains("POST /review/lbuser/HotUsersDynamic pageNo=2&pageSize=11"));
		// Only page 2's two posts are shown; the failed page 1 adds none.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.dyinfo_pager)).getAdapter().getCount());
	}

	@Test
	public void pageThatIsNoPostShowsFailureAndLikeWaits() throws Exception {
		// An HTML body instead of JSON makes the detail unreadable.
		serve("review/lbdynamic/CircleDynamicDetail", "<html>502</html>");
		Intent i = new Intent();
		i.putExtra("json", "[{\"dynamicId\":101,\"dynamicImg\":\"a.jpg\"}]");
		i.putExtra("displayId", 101);
		i.putExtra("isIndex", 1);
		DyPagerActivity a = open(i);
		waitFor(() -> "网络故障".equals(ShadowToast.getTextOfLatestToast()));
		View page = a.mFragments.get(0).getView();
		page.findViewById(R.id.status_love).performClick();
		// While no detail has loaded, a click on status_love leaves the count at "0".
		assertEquals("0", ((TextView) page.findViewById(R.id.status_love_text)).getText().toString());
	}
}
