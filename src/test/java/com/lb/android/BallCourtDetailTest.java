/*
 * Checks that the detail screen shows the name, address and phone of the BallCourt passed as the
 * extra_data extra. It also checks that missing data falls back: a court with no work time shows a
 * placeholder, and the description section is hidden.
 */
package com.lb.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lb.andriod.R;
import com.lb.android.entity.BallCourt;

/** Job 2: a court's detail shows the court it was handed. */
@RunWith(RobolectricTestRunner.class)
public class BallCourtDetailTest {

	@Test
	public void showsTheCourtHandedOver() {
		BallCourt court = new BallCourt();
		court.setName("徐家汇公园球场");
		court.setAreaDetail("上海市徐汇区肇嘉浜路889号");
		court.setTelephone("021-64000000");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BallCourtDetailActivity.class);
		// This class does not extend BackendTest, so everything the screen shows must come from
		// the intent.
		i.putExtra("extra_data", court);
		BallCourtDetailActivity a = Robolectric.buildActivity(BallCourtDetailActivity.class, i).setup().get();

		assertEquals("徐家汇公园球场", text(a, R.id.court_detail_title_tv));
		assertEquals("上海市徐汇区肇嘉浜路889号", text(a, R.id.court_detail_addr_tv));
		assertEquals("联系电话：021-64000000", text(a, R.id.court_detail_contact_tv));
		assertEquals("营业时间：无", text(a, R.id.court_detail_time_tv));
		assertEquals(View.GONE, a.findViewById(R.id.court_detail_desc_layout).getVisibility());
	}

	private static String text(BallCourtDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
