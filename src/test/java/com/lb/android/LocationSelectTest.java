/*
 * Walks the location picker down its three levels, province, city and district, each level being a
 * new LocationSelectActivity started for a result. It checks that the district level finishes with
 * all three names, and that each level above passes that result on and finishes. The row counts 9,
 * 2 and 2 are the numbers of rows the location database gives the three levels here. A second test
 * opens the district level for a location with no rows and expects an empty list and an error
 * toast.
 */
package com.lb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.lb.andriod.R;
import com.lb.android.entity.Location;

/** Job 4: province, city, district from the location database. */
@RunWith(RobolectricTestRunner.class)
public class LocationSelectTest {

	/**
	 * Builds the level from the intent and waits until its adapter holds exactly rows entries,
	 * since the rows arrive after setup() returns; with a wrong count the wait never succeeds.
	 */
	private static LocationSelectActivity open(Intent i, int rows) {
		LocationSelectActivity a = Robolectric.buildActivity(LocationSelectActivity.class, i).setup().get();
		BackendTest.waitFor(() -> a.mAdapter.getCount() == rows);
		return a;
	}

	/** Taps the row named name; returns the level it starts. */
	private static Intent tap(LocationSelectActivity a, String name) {
		// Scans for the first row with that exact name and clicks it; null comes back when the
		// click finished the level instead of starting another, and a name with no row fails the
		// test.
		for (int i = 0; i < a.mAdapter.getCount(); i++) {
			if (name.equals(a.mAdapter.getItem(i).getName())) {
				a.mListView.performItemClick(null, i, i);
				ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
				return next == null ? null : next.intent;
			}
		}
		throw new AssertionError(name);
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_title)).getText().toString();
	}

	@Test
	public void picksProvinceCityDistrict() {
		LocationSelectActivity province = open(new Intent(RuntimeEnvironment.getApplication(),
				LocationSelectActivity.class), 9);
		assertEquals("省份", title(province));
		Intent toCity = tap(province, "广东省");
		LocationSelectActivity city = open(toCity, 2);
		assertEquals("广东省", title(city));
		Intent toArea = tap(city, "深圳市");
		LocationSelectActivity area = open(toArea, 2);
		tap(area, "南山区");

		assertTrue(area.isFinishing());
		Intent result = shadowOf(area).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());
		assertEquals("广东省", result.getStringExtra("extra_selected_provice"));
		assertEquals("深圳市", result.getStringExtra("extra_selected_city"));
		assertEquals("南山区", result.getStringExtra("extra_selected_area"));
		// each level hands the result up and closes
		shadowOf(city).receiveResult(toArea, Activity.RESULT_OK, result);
		shadowOf(province).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());
		assertTrue(province.isFinishing());
		assertEquals("南山区", shadowOf(province).getResultIntent().getStringExtra("extra_selected_area"));
	}

	@Test
	public void levelWithNoRowsShowsEmptyListAndToast() {
		Location none = new Location();
		none.setId(999);
		none.setName("无此城市");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LocationSelectActivity.class)
				.putExtra("extra_select_type", LocationSelectActivity.SELECT_TYPE.AREA)
				.putExtra("extra_data", none);
		LocationSelectActivity a = Robolectric.buildActivity(LocationSelectActivity.class, i).setup().get();
		// The wait is on the toast and not on a row count, because the count is 0 both before
		// loading and after it.
		BackendTest.waitFor(() -> "请求数据出错".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, a.mAdapter.getCount());
	}
}
