/*
 * Tests that adding a court works end to end. The test fills the form, takes province, city and
 * area from the location picker's result, and posts every field to AddCourtByUser. It then expects
 * a success toast and the screen to finish. A second test checks that empty required fields are
 * refused one at a time and that no request is sent.
 */
package com.lb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.lb.andriod.R;

/** Job 3: adding a court, sent for review. */
public class BallCourtAddTest extends BackendTest {

	/**
	 * Sets the text directly, without key events.
	 */
	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void submit(Activity a) {
		// The title bar's operation button submits the form.
		a.findViewById(R.id.title_operation).performClick();
	}

	@Test
	public void sendsTheCourtAndCloses() throws Exception {
		// A result of 1 is served as the success answer for the submit.
		serve("review/lbs/AddCourtByUser", "{\"result\":1}");
		BallCourtAddActivity a = Robolectric.buildActivity(BallCourtAddActivity.class).setup().get();
		assertEquals("添加场馆", ((TextView) a.findViewById(R.id.title_title)).getText().toString());

		type(a, R.id.courtNameEt, "徐家汇公园球场");
		a.findViewById(R.id.courtCityAndAreaTv).performClick();
		// The city field opens the location picker for a result, and the test delivers that result
		// itself.
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LocationSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
				.putExtra("extra_selected_provice", "上海市")
				.putExtra("extra_selected_city", "上海市")
				.putExtra("extra_selected_area", "徐汇区"));
		type(a, R.id.courtAddrEt, "肇嘉浜路889号");
		type(a, R.id.courtContactEt, "13800000000");
		type(a, R.id.courtTimeEt, "6:00-21:00");
		submit(a);

		waitFor(a::isFinishing);
		assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
		String req = requests().get(0);
		// Request lines hold the method, the path and then the decoded parameters, so the
		// plain-text checks below match.
		assertTrue(req, req.startsWith("POST /review/lbs/AddCourtByUser "));
		for (String p : new String[] { "name=徐家汇公园球场", "province=上海市", "city=上海市", "area=徐汇区",
				"areaDetail=肇嘉浜路889号", "telephone=13800000000", "workTime=6:00-21:00" }) {
			assertTrue(req, req.contains(p));
		}
	}

	@Test
	public void refusesEachEmptyRequiredField() {
		BallCourtAddActivity a = Robolectric.buildActivity(BallCourtAddActivity.class).setup().get();
		submit(a);
		assertEquals("请输入场馆名称", ShadowToast.getTextOfLatestToast());
		type(a, R.id.courtNameEt, "徐家汇公园球场");
		submit(a);
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		// Text set directly on the city field passes the city check, without going through the
		// picker.
		type(a, R.id.courtCityAndAreaTv, "上海市 上海市 徐汇区 ");
		submit(a);
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		// A refused submit never reaches the backend, and the screen stays open.
		assertTrue(requests().isEmpty());
		assertFalse(a.isFinishing());
	}
}
