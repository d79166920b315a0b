/*
 * Checks the city picker end to end: a stored located city becomes the first row, the hot cities
 * follow, then the database's cities by letter, and tapping a row finishes the picker with that
 * City as its result.
 */
package com.lb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lb.andriod.R;
import com.lb.android.entity.City;
import com.lb.android.util.PreferencesUtil;

/** Job 5: the city picker, located city first, then hot cities, then the database's by letter. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectTest {

	@Test
	public void listsLocatedHotAndIndexedCitiesAndReturnsThePick() {
		// Stored before the activity is built, so it is in place when setup() runs onCreate and
		// the list is filled.
		PreferencesUtil.getInstance(RuntimeEnvironment.getApplication())
				.putString(PreferencesUtil.LOCATED_CITY, "上海市");
		CitySelectActivity a = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
		assertEquals("选择城市", ((TextView) a.findViewById(R.id.title_title)).getText().toString());

		// 1 located + 4 hot + 12 from the database
		assertEquals(17, a.mAdapter.getCount());
		TextView name = (TextView) a.mAdapter.getView(0, null, a.mListView).findViewById(R.id.index_list_item_name);
		assertEquals("上海市  （定位）", name.getText().toString());
		assertEquals("热门城市", a.mAdapter.getItem(1).getIndex());
		// Row 5 is the first database row, because row 0 is the located city and rows 1 to 4 are
		// the hot ones.
		assertEquals("北京市", a.mAdapter.getItem(5).getName());
		assertEquals("B", a.mAdapter.getSections()[2]);

		// Position 4 is the last hot city, so the pick comes from the hot rows and not from the
		// lettered part.
		a.mListView.performItemClick(null, 4, 4);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		City picked = (City) shadowOf(a).getResultIntent().getSerializableExtra("extra_data");
		assertEquals("深圳市", picked.getName());
	}
}
