/*
 * Checks IndexAdActivity, which opens with an adId. It loads the campaign and its recommended
 * posts from GetIndexAdDetail and, on the all tab, every post from GetAllAdDynamic, both in pages
 * of 18. Grid taps open DyPagerActivity on the tapped post with dataType 5 and the adId. The title
 * button opens SharedActivity, and the menu opens OperationActivity for a result. The second test
 * shows that the all tab and grid taps still work when the detail never loads.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.DyPagerActivity;
import com.lb.android.IndexAdActivity;
import com.lb.android.OperationActivity;
import com.lb.android.SharedActivity;
import com.lb.android.entity.Share;

/** Job 10: a campaign page with its recommended and all tabs, share and "+". */
public class IndexAdTest extends BackendTest {

	@Test
	public void campaignTabsShareAndPost() throws Exception {
		serve("review/lbindex/GetIndexAdDetail", "{\"adBasicInfo\":{\"adId\":7,\"adName\":\"扣篮大赛\","
				+ "\"adDescription\":\"晒出你的扣篮瞬间\",\"allCount\":3,\"recommendCount\":2},"
				+ "\"adRecommendDynamic\":[{\"dynamicId\":101,\"dynamicImg\":\"a.jpg\"},{\"dynamicId\":102,\"dynamicImg\":\"b.jpg\"}]}");
		serve("review/lbindex/GetAllAdDynamic", "[{\"dynamicId\":101},{\"dynamicId\":102},{\"dynamicId\":103}]");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), IndexAdActivity.class);
		i.putExtra("adId", 7);
		IndexAdActivity a = Robolectric.buildActivity(IndexAdActivity.class, i).setup().get();
		ListView grid = (ListView) a.findViewById(R.id.index_ad_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// The first detail request sends the adId with page 1 of 18.
		assertTrue(requests().contains("POST /review/lbindex/GetIndexAdDetail adId=7&pageNo=1&pageSize=18"));
		assertEquals("扣篮大赛", a.getTitleStr());
		// The tab label shows recommendCount in full-width brackets.
		assertEquals("推荐（2）", ((TextView) a.findViewById(R.id.index_ad_hot_bt)).getText().toString());
		// Position 1 of the recommended grid is post 102.
		grid.performItemClick(null, 1, 1);
		Intent pager = shadowOf(a).getNextStartedActivity();
		assertEquals(DyPagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(102, pager.getIntExtra("displayId", 0));
		// dataType 5 is sent for campaign posts, together with adId 7.
		assertEquals(5, pager.getIntExtra("dataType", 0));
		assertEquals(7, pager.getIntExtra("adId", 0));

		a.findViewById(R.id.index_ad_all_bt).performClick();
		// Switching tabs refills the same grid with GetAllAdDynamic's three posts.
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertTrue(requests().contains("POST /review/lbindex/GetAllAdDynamic adId=7&pageNo=1&pageSize=18"));

		a.findViewById(R.id.title_operation).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());
		// The share link carries the adId, 7, as its dynamicId parameter.
		assertTrue(((Share) share.getSerializableExtra("extra_data")).getUrl().endsWith("GetIndexAdDetailForShare?dynamicId=7"));

		// CircleTest.touch sends the touch on the menu image, after which OperationActivity is
		// started for a result with the adId.
		CircleTest.touch(a, R.id.ad_menu_img);
		Intent op = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(OperationActivity.class.getName(), op.getComponent().getClassName());
		assertEquals(7, op.getIntExtra("adId", 0));
	}

	@Test
	public void campaignAfterAFailedLoad() throws Exception {
		// GetIndexAdDetail is not served here, so the first load fails.
		serve("review/lbindex/GetAllAdDynamic", "[{\"dynamicId\":101}]");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), IndexAdActivity.class);
		i.putExtra("adId", 7);
		IndexAdActivity a = Robolectric.buildActivity(IndexAdActivity.class, i).setup().get();
		// The dialog is closed even after the failed load.
		waitFor(() -> !a.dialog.isShowing());
		// Clicking the title area after the failure must not stop the tabs from working.
		a.findViewById(R.id.index_ad_title_lin).performClick();

		ListView grid = (ListView) a.findViewById(R.id.index_ad_grid);
		a.findViewById(R.id.index_ad_all_bt).performClick();
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		// adId 7 is still passed on although the detail never loaded.
		assertEquals(7, shadowOf(a).getNextStartedActivity().getIntExtra("adId", 0));
	}
}
