/*
 * Tests the city court list. First the recommended courts load as one banner row, then
 * SearchBasketballCourt pages fill the rows, with pageNo, city and area sent as parameters.
 * Further tests cover the area dropdown, the sort label, and back closing an open dropdown. They
 * also cover a recreated screen keeping its city and an empty first page showing the add-a-court
 * prompt. A device fix must reach the city picker, the add form, and the search's lat and lng.
 */
package com.lb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.lb.andriod.R;
import com.lb.android.adapter.BallCourtAdapter;
import com.lb.android.app.LBApp;
import com.lb.android.entity.BallCourt;
import com.lb.android.widget.refresh.PullToRefreshListView;

/** Job 1: the court list of a city, with banner, area filter, sort label and paging. */
public class BallCourtListTest extends BackendTest {
	/**
	 * The trailing space makes the prefix match exactly this path, followed by its parameters, and
	 * not a longer path.
	 */
	private static final String SEARCH = "GET /review/lbs/SearchBasketballCourt ";

	private BallCourtActivity start() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BallCourtActivity.class);
		// extra_data carries the city whose courts are listed.
		i.putExtra("extra_data", "上海市");
		return Robolectric.buildActivity(BallCourtActivity.class, i).setup().get();
	}

	private static BallCourtAdapter adapter(BallCourtActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// The list wraps the adapter to add the refresh header and load-more footer; the wrapped
		// adapter is the one that holds the rows.
		return (BallCourtAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	private List<String> searches() {
		List<String> list = new ArrayList<String>();
		for (String r : requests()) {
			if (r.startsWith(SEARCH)) {
				list.add(r);
			}
		}
		return list;
	}

	private static String text(BallCourtActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A device that has a fix, and whose geocoder knows its address, starts the app. */
	public static class DeviceWithFix extends LBApp {
		@Override
		public void onCreate() {
			shadowOf(this).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(31.2);
			fix.setLongitude(121.4);
			shadowOf((LocationManager) getSystemService(LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
			Address address = new Address(Locale.CHINA);
			address.setLocality("上海市");
			address.setAddressLine(0, "上海市徐汇区肇嘉浜路889号");
			// Static, so the shadow instance Robolectric creates can read what this application
			// set.
			DeviceGeocoder.addresses = Arrays.asList(address);
			super.onCreate();
		}
	}

	/**
	 * Replaces Geocoder.getFromLocation so every lookup returns the list set by DeviceWithFix,
	 * whatever the coordinates.
	 */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		static List<Address> addresses;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			return addresses;
		}
	}

	@Test
	@Config(application = DeviceWithFix.class, shadows = DeviceGeocoder.class)
	public void locatedFixIsShownAndSent() throws Exception {
		CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		// The located city comes first in the picker, with its location marker.
		assertEquals("上海市  （定位）", ((TextView) cities.mAdapter.getView(0, null, cities.mListView)
				.findViewById(R.id.index_list_item_name)).getText().toString());
		BallCourtAddActivity add = Robolectric.buildActivity(BallCourtAddActivity.class).setup().get();
		assertEquals("当前位置：上海市徐汇区肇嘉浜路889号", ((TextView) add.findViewById(R.id.courtLocationTv)).getText().toString());
		start();
		waitFor(() -> searches().size() == 1);
		assertTrue(searches().get(0), searches().get(0).contains("lat=31.2&lng=121.4"));
	}

	@Test
	public void listsBannerAndCourtsAndLoadsNextPage() throws Exception {
		serve("review/lbs/GetRecommendCourt", "[{\"id\":1,\"name\":\"静安体育中心\"}]");
		serve("review/lbs/SearchBasketballCourt", "[{\"id\":2,\"name\":\"徐家汇公园球场\",\"distance\":1.2}]");
		BallCourtActivity a = start();
		BallCourtAdapter adapter = adapter(a);
		// Two items: the banner row, whose item is the list of recommended courts, and one
		// searched court.
		waitFor(() -> adapter.getCount() == 2);

		assertTrue(requests().get(0).startsWith("GET /review/lbs/GetRecommendCourt"));
		// "all areas" is the default and goes out as an empty area
		String first = searches().get(0);
		// Each parameter is anchored at a space or & and ends at & or the line end, so pageNo=1
		// cannot match pageNo=10, and area= must be empty.
		assertTrue(first, first.matches(".*[ &]pageNo=1(&.*|$)") && first.contains("city=上海市")
				&& first.matches(".*[ &]area=(&.*|$)"));
		assertEquals("全城", text(a, R.id.selectAreaTv));
		assertEquals("离我最近", text(a, R.id.selectSortTv));
		assertEquals("静安体育中心", ((BallCourt) ((List<?>) adapter.getItemObject(0)).get(0)).getName());
		View row = adapter.getView(1, null, (ViewGroup) a.findViewById(R.id.listview));
		assertEquals("徐家汇公园球场", ((TextView) row.findViewById(R.id.news_item_title_tv)).getText().toString());
		assertEquals("距离我1.2km", ((TextView) row.findViewById(R.id.news_item_info_tv)).getText().toString());

		((PullToRefreshListView) a.findViewById(R.id.listview)).mFooterView.performClick();
		waitFor(() -> adapter.getCount() == 3);
		assertTrue(searches().get(1).matches(".*[ &]pageNo=2(&.*|$)"));
	}

	@Test
	public void areaFilterReloadsAndAllAreasSendsEmptyArea() throws Exception {
		serve("review/lbs/GetRecommendCourt", "[]");
		serve("review/lbs/SearchBasketballCourt", "[{\"id\":2,\"name\":\"徐家汇公园球场\"}]");
		BallCourtActivity a = start();
		waitFor(() -> adapter(a).getCount() == 1);
		ListView select = (ListView) a.findViewById(R.id.selectList);

		a.findViewById(R.id.selectAreaLayout).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.selectListLayout).getVisibility());
		// Index 0 is the all-areas choice, which the item-0 click further down returns to.
		assertEquals(5, select.getAdapter().getCount());
		assertEquals("徐汇区", select.getAdapter().getItem(2));
		// Clicks position 2 with id 2; no row view is needed.
		select.performItemClick(null, 2, 2);
		assertEquals("徐汇区", text(a, R.id.selectAreaTv));
		waitFor(() -> searches().size() == 2 && adapter(a).getCount() == 1);
		assertTrue(searches().get(1).contains("area=徐汇区"));

		// back to "all areas" (page 1 comes from the cache), then the next page goes out with an empty area
		a.findViewById(R.id.selectAreaLayout).performClick();
		select.performItemClick(null, 0, 0);
		assertEquals("全城", text(a, R.id.selectAreaTv));
		waitFor(() -> adapter(a).getCount() == 1);
		((PullToRefreshListView) a.findViewById(R.id.listview)).mFooterView.performClick();
		// Page 2 must still send an empty area, not the district chosen earlier.
		waitFor(() -> searches().size() == 3);
		assertTrue(searches().get(2).matches(".*[ &]pageNo=2&.*") && searches().get(2).matches(".*[ &]area=(&.*|$)"));

		// the sort only changes its label; back closes an open dropdown first
		a.findViewById(R.id.selectSortLayout).performClick();
		// The same selectList serves both dropdowns; here, position 1 is a sort choice.
		select.performItemClick(null, 1, 1);
		assertEquals("最新添加", text(a, R.id.selectSortTv));
		// Opens the dropdown again so that back has one to close.
		a.findViewById(R.id.selectSortLayout).performClick();
		a.onBackPressed();
		assertEquals(View.GONE, a.findViewById(R.id.selectListLayout).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void recreatedListKeepsItsCity() throws Exception {
		serve("review/lbs/GetRecommendCourt", "[]");
		serve("review/lbs/SearchBasketballCourt", "[{\"id\":2,\"name\":\"徐家汇公园球场\"}]");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BallCourtActivity.class).putExtra("extra_data", "上海市");
		ActivityController<BallCourtActivity> controller = Robolectric.buildActivity(BallCourtActivity.class, i).setup();
		waitFor(() -> adapter(controller.get()).getCount() == 1);
		// recreate destroys and rebuilds the activity; the rebuilt screen must still offer the
		// same city's areas.
		BallCourtActivity a = controller.recreate().get();
		waitFor(() -> adapter(a).getCount() == 1);
		a.findViewById(R.id.selectAreaLayout).performClick();
		assertEquals("徐汇区", ((ListView) a.findViewById(R.id.selectList)).getAdapter().getItem(2));
	}

	@Test
	public void emptyFirstPageAsksToAddACourt() throws Exception {
		serve("review/lbs/GetRecommendCourt", "[]");
		serve("review/lbs/SearchBasketballCourt", "[]");
		BallCourtActivity a = start();
		View loading = a.findViewById(R.id.loading_layout);
		// Instead of rows, the loading layout stays visible and shows the add-a-court prompt.
		waitFor(() -> hasText(loading, a.getString(R.string.please_add_court)));
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(0, adapter(a).getCount());
	}

	/**
	 * Depth-first search for a visible TextView with exactly this text; the visibility of parent
	 * views is not checked.
	 */
	private static boolean hasText(View v, String s) {
		if (v instanceof TextView) {
			return s.equals(((TextView) v).getText().toString()) && v.getVisibility() == View.VISIBLE;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (hasText(((ViewGroup) v).getChildAt(i), s)) {
					return true;
				}
			}
		}
		return false;
	}
}
