/*
 * Checks profile editing: the @Before logs in user 12 and serves that user's profile, and open()
 * builds SelectMeMainActivity and waits until the profile's name fills the nickname field. The
 * address picker runs as its own SelectCitiesDialogActivity, whose result intent is handed back
 * with receiveResult. Saving is then judged by the UpdateUserInfo and UpdateUserName request
 * strings.
 */
package com.lb.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.SelectCitiesDialogActivity;
import com.lb.android.SelectMeMainActivity;

/** Job 4: edit own profile, with the province → city → district picker. */
public class SelectMeTest extends BackendTest {

	/**
	 * Runs before each test, so every activity built here starts logged in as user 12 with the
	 * same served profile.
	 */
	@Before
	public void login() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("userLogin", "12").commit();
		serve("review/lbuser/GetUserPageInfo", "{\"userId\":\"12\",\"userName\":\"小明\",\"height\":180,\"weight\":75,\"sex\":2}");
	}

	private SelectMeMainActivity open() {
		SelectMeMainActivity a = Robolectric.buildActivity(SelectMeMainActivity.class).setup().get();
		// The profile loads after setup() returns; without this wait, the field checks would see
		// empty text.
		waitFor(() -> ((EditText) a.findViewById(R.id.select_username)).getText().toString().equals("小明"));
		return a;
	}

	@Test
	public void pickedCityAndDetailsAreSaved() throws Exception {
		SelectMeMainActivity a = open();
		assertEquals("180", ((EditText) a.findViewById(R.id.me_info_height)).getText().toString());
		a.findViewById(R.id.select_me_dizhi).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		SelectCitiesDialogActivity d = Robolectric.buildActivity(SelectCitiesDialogActivity.class, pick).setup().get();
		ListView list = (ListView) d.findViewById(R.id.select_cities_list);
		// The first level lists nine entries.
		assertEquals(9, list.getAdapter().getCount());
		// Position 4 opens a province: the title switches to its name and the list now holds that
		// province's cities.
		list.performItemClick(null, 4, 4);
		assertEquals("广东省", ((TextView) d.findViewById(R.id.title_title)).getText().toString());
		// Position 1 among the cities opens its districts, with 南山区 at position 1.
		list.performItemClick(null, 1, 1);
		assertEquals("南山区", list.getAdapter().getItem(1));
		// Back goes up one level to the cities, not out of the picker.
		d.onBackPressed();
		assertEquals("深圳市", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		// Choosing the city and then a district ends the picker; the address is province, city and
		// district joined without separators.
		list.performItemClick(null, 1, 1);
		assertEquals(1002, shadowOf(d).getResultCode());
		Intent result = shadowOf(d).getResultIntent();
		assertEquals("广东省深圳市南山区", result.getStringExtra("address"));

		// Hands the picker's result back to the editor as if it had just returned.
		shadowOf(a).receiveResult(pick, 1002, result);
		assertEquals("广东省深圳市南山区", ((TextView) a.findViewById(R.id.select_text)).getText().toString());
		((EditText) a.findViewById(R.id.select_username)).setText("大明");
		a.findViewById(R.id.title_operation).performClick();
		waitFor(() -> a.isFinishing());
		// Height and weight come from the loaded profile, untouched by the edit.
		assertTrue(requests().contains("POST /review/lbuser/UpdateUserInfo userId=12&userName=大明&sex=2"
				+ "&province=广东省&city=深圳市&area=南山区&position=5&height=180&weight=75"));
		// The name update is a separate request that may come after the editor finishes, so it is
		// waited for.
		waitFor(() -> requests().contains("POST /review/lbuser/UpdateUserName userId=12&userName=大明"));

		// opened again, the editor starts from that city, and a new nickname alone keeps it
		SelectMeMainActivity b = open();
		// The served profile has no address fields, so the address shown comes from the earlier
		// save.
		assertEquals("广东省深圳市南山区", ((TextView) b.findViewById(R.id.select_text)).getText().toString());
		((EditText) b.findViewById(R.id.select_username)).setText("阿明");
		b.findViewById(R.id.title_operation).performClick();
		// Only the fields up to area are checked; the rest of the body isn't compared.
		waitFor(() -> requests().stream().anyMatch(r -> r.startsWith("POST /review/lbuser/UpdateUserInfo userId=12&userName=阿明&sex=2"
				+ "&province=广东省&city=深圳市&area=南山区&")));
	}

	@Test
	public void emptyNicknameIsRefused() {
		SelectMeMainActivity a = open();
		((EditText) a.findViewById(R.id.select_username)).setText("");
		a.findViewById(R.id.title_operation).performClick();
		assertEquals("昵称还没取哦~", ShadowToast.getTextOfLatestToast());
		// An empty nickname must block every Update request, not just one.
		assertTrue(requests().stream().noneMatch(r -> r.contains("Update")));
	}
}
