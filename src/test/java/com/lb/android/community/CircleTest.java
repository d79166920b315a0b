/*
 * Covers circle pages: a circle's post list and composer in BhCircleActivity, the CircleActivity
 * directory leading to CircleInfoActivity, and paging after failed loads. CommunityTabTest.POSTS,
 * served for GetDynamicByCircle, supplies two posts per page. pages() keeps the
 * "pageNo=…&pageSize=…" tail of each such request, so a test can see which page every pull asked
 * for. Served bodies are swapped between pulls, "" for a failed load and "[]" for an empty page,
 * to follow how the page number moves.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.BhCircleActivity;
import com.lb.android.CircleActivity;
import com.lb.android.CircleInfoActivity;
import com.lb.android.DyPagerActivity;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.ImageOptionActivity;
import com.lb.android.MainActivity;
import com.lb.android.OperationActivity;

/** Job 9: a circle's posts (BhCircleActivity), and CircleActivity → CircleInfoActivity. */
public class CircleTest extends BackendTest {

	/**
	 * Sends only an ACTION_DOWN at (1,1) with no ACTION_UP, so only code reacting to the touch
	 * itself runs; no click is performed.
	 */
	static void touch(Activity a, int id) {
		a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	@Test
	public void circlePostsAndComposerReload() throws Exception {
		serve("review/lbdynamic/GetDynamicByCircle", CommunityTabTest.POSTS);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BhCircleActivity.class);
		i.putExtra("mCircleId", "2");
		i.putExtra("title", "街球");
		BhCircleActivity a = Robolectric.buildActivity(BhCircleActivity.class, i).setup().get();
		assertEquals("街球", a.getTitleStr());
		ListView list = (ListView) a.findViewById(R.id.circle_info_refresh_lview);
		// POSTS holds two posts, so two items means the first page has arrived.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// This screen asks for pages of 10.
		assertTrue(requests().contains("POST /review/lbdynamic/GetDynamicByCircle circleId=2&pageNo=1&pageSize=10"));

		touch(a, R.id.ad_menu_img);
		// The composer is started for a result, which is what lets receiveResult below reach the
		// circle screen.
		Intent composer = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ImageOptionActivity.class.getName(), composer.getComponent().getClassName());
		assertEquals("2", composer.getStringExtra("circleId"));

		// Clearing first means the wait below can only be met by a request made after the result.
		requests().clear();
		// Result code 222 from the composer makes the circle reload page 1.
		shadowOf(a).receiveResult(composer, 222, new Intent());
		waitFor(() -> requests().contains("POST /review/lbdynamic/GetDynamicByCircle circleId=2&pageNo=1&pageSize=10"));
	}

	@Test
	public void circleDirectoryOpensCirclePage() throws Exception {
		serve("review/lbdynamic/GetCircleIndex", "{\"categoryList\":[{\"categoryId\":1,\"categoryName\":\"热门\"}],"
				+ "\"circleList\":[{\"circleId\":2,\"circleName\":\"街球\"}]}");
		serve("review/lbdynamic/GetDynamicByCircle", CommunityTabTest.POSTS);
		CircleActivity c = Robolectric.buildActivity(CircleActivity.class).setup().get();
		ListView circles = (ListView) c.findViewById(R.id.tag_right_refresh_lview);
		waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 1);
		// One served category gives one entry in the left column.
		assertEquals(1, ((ViewGroup) c.findViewById(R.id.tag_left_list_lin)).getChildCount());
		circles.performItemClick(null, 0, 0);
		Intent info = shadowOf(c).getNextStartedActivity();
		assertEquals(CircleInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("2", info.getStringExtra("mCircleId"));

		CircleInfoActivity a = Robolectric.buildActivity(CircleInfoActivity.class, info).setup().get();
		ListView posts = (ListView) a.findViewById(R.id.circle_grid);
		waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2);
		// The circle page here asks for pages of 20, unlike BhCircleActivity's 10.
		assertTrue(requests().contains("POST /review/lbdynamic/GetDynamicByCircle circleId=2&pageNo=1&pageSize=20"));
		// getView with a null convertView builds row 0 fresh, so the name comes from the first
		// post.
		assertEquals("投篮王", ((TextView) posts.getAdapter().getView(0, null, posts).findViewById(R.id.circle_username)).getText().toString());

		posts.performItemClick(null, 1, 1);
		Intent pager = shadowOf(a).getNextStartedActivity();
		assertEquals(DyPagerActivity.class.getName(), pager.getComponent().getClassName());
		// 102 is the dynamicId of the clicked post at position 1.
		assertEquals(102, pager.getIntExtra("displayId", -1));
		assertEquals(9, pager.getIntExtra("dataType", -1));
		assertEquals(21, pager.getIntExtra("pageSize", -1));

		a.findViewById(R.id.tv_register).performClick();
		Intent op = shadowOf(a).getNextStartedActivity();
		assertEquals(OperationActivity.class.getName(), op.getComponent().getClassName());
		// The second button opens OperationActivity for the same circle.
		assertEquals("2", op.getStringExtra("circleId"));
	}

	/** The pages of posts asked for so far. */
	List<String> pages() {
		// E.g. "POST /review/lbdynamic/GetDynamicByCircle circleId=2&pageNo=3&pageSize=10" becomes
		// "pageNo=3&pageSize=10".
		return requests().stream().filter(r -> r.contains("GetDynamicByCircle")).map(r -> r.substring(r.indexOf("pageNo="))).toList();
	}

	String lastPage() {
		// Calls pages() twice; with no matching request, get(-1) throws.
		return pages().get(pages().size() - 1);
	}

	/** The 社区 tab's latest posts, then one circle's posts, each after its first page failed. */
	@Test
	public void pullUpAfterFailedLoadsAsksForTheSamePage() throws Exception {
		// An empty body makes the first load fail.
		serve("review/lbdynamic/GetDynamicByCircle", "");
		MainActivity m = CommunityTabTest.openTab(1);
		PullToRefreshScrollView pull = (PullToRefreshScrollView) m.findViewById(R.id.circle_pull_refresh_scrollview);
		ListView posts = (ListView) m.findViewById(R.id.cirli_listmyListView1);
		// The failed first load is over once two toasts have shown; the pull-up must come after
		// that.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		// the first page failed: a pull-up shows the next one
		serve("review/lbdynamic/GetDynamicByCircle", CommunityTabTest.POSTS);
		pullUp(pull);
		waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2 && !pull.isRefreshing());
		serve("review/lbdynamic/GetDynamicByCircle", "");
		pullUp(pull);
		waitFor(() -> pages().size() == 4 && !pull.isRefreshing());
		serve("review/lbdynamic/GetDynamicByCircle", CommunityTabTest.POSTS);
		pullUp(pull);
		waitFor(() -> posts.getAdapter().getCount() == 4);
		// The failed pull didn't move the page on, so the next pull asked again for page 3; the
		// full page list is the failure message.
		assertEquals(pages().toString(), "pageNo=3&pageSize=10", lastPage());

		// Resets toasts and requests so the counts below start from zero for the second screen.
		ShadowToast.reset();
		requests().clear();
		serve("review/lbdynamic/GetDynamicByCircle", "");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BhCircleActivity.class).putExtra("mCircleId", "2");
		// Built from an intent carrying only the circle id, with no title.
		BhCircleActivity a = Robolectric.buildActivity(BhCircleActivity.class, i).setup().get();
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) a.findViewById(R.id.circle_info_refresh_scrollview);
		ListView list = (ListView) a.findViewById(R.id.circle_info_refresh_lview);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		serve("review/lbdynamic/GetDynamicByCircle", CommunityTabTest.POSTS);
		pullUp(scroll);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 && !scroll.isRefreshing());
		list.performItemClick(null, 0, 0);
		// A post in this list opens DynamicInfoActivity.
		assertEquals(DynamicInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// an empty page, then a failed one: each later pull asks for that page again
		serve("review/lbdynamic/GetDynamicByCircle", "[]");
		pullUp(scroll);
		// Each pull adds exactly one request, so four requests means the "[]" reply has been
		// handled.
		waitFor(() -> pages().size() == 4 && !scroll.isRefreshing());
		serve("review/lbdynamic/GetDynamicByCircle", "");
		pullUp(scroll);
		waitFor(() -> pages().size() == 5 && !scroll.isRefreshing());
		// Neither the empty page nor the failed one moved the page number past 3.
		assertEquals(pages().toString(), "pageNo=3&pageSize=10", lastPage());
		serve("review/lbdynamic/GetDynamicByCircle", CommunityTabTest.POSTS);
		pullUp(scroll);
		waitFor(() -> list.getAdapter().getCount() == 4);
		// Even a successful pull after those asks for page 3, and its posts are appended, giving
		// four.
		assertEquals(pages().toString(), "pageNo=3&pageSize=10", lastPage());
	}

	/** Landscape: the circle's picture alone fills the screen, so even an empty list scrolls to its end. */
	@Test
	@Config(qualifiers = "w640dp-h360dp")
	public void circlePageAfterFailedLoadAndReturn() throws Exception {
		// The first page fails, so the picture alone fills the landscape screen and the list stays
		// empty.
		serve("review/lbdynamic/GetDynamicByCircle", "");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CircleInfoActivity.class).putExtra("mCircleId", "2");
		ActivityController<CircleInfoActivity> c = Robolectric.buildActivity(CircleInfoActivity.class, i).setup();
		View loading = c.get().findViewById(R.id.circle_loding_img);
		ListView posts = (ListView) c.get().findViewById(R.id.circle_grid);
		waitFor(() -> pages().size() == 1 && loading.getVisibility() == View.GONE);
		serve("review/lbdynamic/GetDynamicByCircle", CommunityTabTest.POSTS);
		// The drag after the failed first page asks for page 2 here, not page 1 again.
		dragUp(c.get().findViewById(R.id.Pullscroll_view));
		waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 2);
		assertEquals("pageNo=2&pageSize=20", lastPage());

		// the user opens a post and comes back: page one replaces the list
		posts.performItemClick(null, 0, 0);
		// Pausing, stopping, restarting and resuming acts like coming back from the opened post,
		// which reloads page 1.
		c.pause().stop().restart().resume();
		waitFor(() -> pages().size() == 3 && loading.getVisibility() == View.GONE);
		assertEquals("pageNo=1&pageSize=20", lastPage());
		// Page 1 replaces the list, so the count stays 2 rather than growing to 4.
		assertEquals(2, posts.getAdapter().getCount());
	}
}
