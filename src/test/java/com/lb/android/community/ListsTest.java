package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.DynamicListMainActivity;
import com.lb.android.MainActivity;

/** Jobs 3 and 4: followed users' posts (关注 tab) and a strip's full list. */
public class ListsTest extends BackendTest {

	static int rows(ListView lv) {
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void followedUsersPosts() throws Exception {
		serve("review/lbuser/FocusUsersDynamic", CommunityTabTest.POSTS);
		MainActivity a = CommunityTabTest.openTab(3);
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.comm_dongtai_list)).getRefreshableView();
		waitFor(() -> rows(lv) == 2);
		assertTrue(requests().get(requests().size() - 1).startsWith("POST /review/lbuser/FocusUsersDynamic userId=&pageNo=1&pageSize=10"));
		View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
		assertEquals("投篮王", ((TextView) row.findViewById(R.id.status_username)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.status_text)).getText().toString());
		row.findViewById(R.id.status_status).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("dynamicId", 0));

		// a finger scrolls to the end, then pulls the list up: the next page is appended
		dragUp(a.findViewById(R.id.comm_dongtai_list));
		dragUp(a.findViewById(R.id.comm_dongtai_list));
		waitFor(() -> rows(lv) == 4);
		assertTrue(requests().get(requests().size() - 1).endsWith("pageNo=2&pageSize=10"));
	}

	/** A finger's slow drag upwards over v. */
	static void dragUp(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, v.getHeight() - 10, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, 10, v.getHeight() - 10 - 40 * i, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 10, v.getHeight() - 810, 0));
	}

	@Test
	public void stripFullListByType() throws Exception {
		serve("review/lbdynamic/GetDynamicVideoList", CommunityTabTest.POSTS);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicListMainActivity.class);
		i.putExtra("type", 2);
		DynamicListMainActivity a = Robolectric.buildActivity(DynamicListMainActivity.class, i).setup().get();
		assertEquals("视频", a.getTitleStr());
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.dy_list_refresh_scrollview)).getRefreshableView();
		waitFor(() -> rows(lv) == 2);
		assertTrue(requests().contains("POST /review/lbdynamic/GetDynamicVideoList pageNo=1&pageSize=10"));
		assertEquals(View.GONE, a.findViewById(R.id.dy_loding_lin).getVisibility());
	}
}
