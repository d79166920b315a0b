/*
 * Checks two paged post lists built on PullToRefreshListView: the followed-users tab of
 * MainActivity, which asks FocusUsersDynamic with the user id, and DynamicListMainActivity, whose
 * type extra picks the endpoint and title. Both load page 1 of 10 on start and append the next
 * page on a pull-up. A failed page is asked for again on the next pull-up rather than skipped.
 * rows and pages turn the list and the request log into values the tests can compare.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.DynamicListMainActivity;
import com.lb.android.MainActivity;

/** Jobs 3 and 4: followed users' posts (关注 tab) and a strip's full list. */
public class ListsTest extends BackendTest {

	static int rows(ListView lv) {
		// The adapter count includes the pull-to-refresh header and footer views, so they are
		// subtracted; -1 means no adapter yet and never matches an expected row count.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void followedUsersPosts() throws Exception {
		serve("review/lbuser/FocusUsersDynamic", CommunityTabTest.POSTS);
		MainActivity a = CommunityTabTest.openTab(3);
		// The PullToRefreshListView wraps the real ListView, so rows are counted on
		// getRefreshableView.
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.comm_dongtai_list)).getRefreshableView();
		waitFor(() -> rows(lv) == 2);
		// userId is empty because this test stores no login.
		assertTrue(requests().get(requests().size() - 1).startsWith("POST /review/lbuser/FocusUsersDynamic userId=&pageNo=1&pageSize=10"));
		// Data rows start after the header views, so the first post is at index
		// getHeaderViewsCount.
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("投篮王", ((TextView) row.findViewById(R.id.status_username)).getText().toString());
		// The 2 here matches post 101's leaveCount.
		assertEquals("2", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
		// Tapping a row's status_status area opens that post's detail.
		row.findViewById(R.id.status_status).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("dynamicId", 0));

		// a finger scrolls to the end, then pulls the list up: the next page is appended
		dragUp(a.findViewById(R.id.comm_dongtai_list));
		dragUp(a.findViewById(R.id.comm_dongtai_list));
		waitFor(() -> rows(lv) == 4);
		// Page 2 of 10 follows page 1, and its two posts make 4 rows.
		assertTrue(requests().get(requests().size() - 1).endsWith("pageNo=2&pageSize=10"));
	}

	@Test
	public void stripFullListByType() throws Exception {
		serve("review/lbdynamic/GetDynamicVideoList", CommunityTabTest.POSTS);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicListMainActivity.class);
		// type 2 selects GetDynamicVideoList and the title 视频.
		i.putExtra("type", 2);
		DynamicListMainActivity a = Robolectric.buildActivity(DynamicListMainActivity.class, i).setup().get();
		assertEquals("视频", a.getTitleStr());
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.dy_list_refresh_scrollview)).getRefreshableView();
		waitFor(() -> rows(lv) == 2);
		assertTrue(requests().contains("POST /review/lbdynamic/GetDynamicVideoList pageNo=1&pageSize=10"));
		assertEquals(View.GONE, a.findViewById(R.id.dy_loding_lin).getVisibility());
	}

	@Test
	public void followedUsersAskForAFailedPageAgain() throws Exception {
		failedPagesAreAskedForAgain(CommunityTabTest.openTab(3), R.id.comm_dongtai_list, "review/lbuser/FocusUsersDynamic");
	}

	@Test
	public void stripListAsksForAFailedPageAgain() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicListMainActivity.class);
		DynamicListMainActivity a = Robolectric.buildActivity(DynamicListMainActivity.class, i).setup().get();
		// Without a type extra the list asks HotUsersDynamic.
		failedPagesAreAskedForAgain(a, R.id.dy_list_refresh_scrollview, "review/lbuser/HotUsersDynamic");
		assertEquals(View.GONE, a.findViewById(R.id.dy_loding_lin).getVisibility());
	}

	/** Page 1 and the next pull-up fail (404); a further pull-up asks for page 2 again and shows it. */
	void failedPagesAreAskedForAgain(Activity a, int id, String path) throws Exception {
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(id);
		// Nothing is served yet, so page 1 fails and the "网络出错" toast appears.
		waitFor(() -> pages(path).equals("1") && "网络出错".equals(ShadowToast.getTextOfLatestToast()));
		dragUp(ptr);
		// The first pull-up asks for page 2, which also fails; the refresh must end before another
		// pull-up can start one.
		waitFor(() -> !ptr.isRefreshing() && pages(path).equals("12"));
		serve(path, CommunityTabTest.POSTS);
		// Now served, the next pull-up asks for page 2 again, not page 3, and its two posts fill
		// the list.
		dragUp(ptr);
		waitFor(() -> rows(ptr.getRefreshableView()) == 2);
		// Request order 1, 2, 2: the failed page 2 was retried.
		assertEquals("122", pages(path));
	}

	/** The page numbers asked of path, in order. */
	String pages(String path) {
		// The space after path keeps longer endpoint names that begin with it from matching. Page
		// numbers are joined with no separator, so "122" means pages 1, 2, 2, and the check only
		// holds for single-digit pages.
		return requests().stream().filter(r -> r.contains(path + " ")).map(r -> r.replaceAll(".*pageNo=(\\d+).*", "$1"))
				.collect(Collectors.joining());
	}
}
