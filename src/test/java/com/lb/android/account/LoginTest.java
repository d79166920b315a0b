/*
 * Tests login against canned backend replies. openLogin() marks the guide as seen so that
 * InMainActivity shows the logged-out home, clicks its login button and builds the
 * LoginMainActivity it starts; login() fills both fields and presses the button. Success stores
 * the user id and the first team id and replaces the home with MainActivity. A refused password,
 * an empty field or a reply that is not JSON leaves the login screen open and stores no login id.
 */
package com.lb.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.InMainActivity;
import com.lb.android.LoginMainActivity;
import com.lb.android.MainActivity;

/** Job 2: log in from the logged-out home; wrong password and empty fields. */
// Login goes over https: the backend's TLS tunnel handshakes with the JVM's own TLS, not Conscrypt.
public class LoginTest extends BackendTest {

	private LoginMainActivity openLogin() {
		Context c = RuntimeEnvironment.getApplication();
		// Without this value the launcher starts the guide instead, as StartTest shows.
		c.getSharedPreferences("Guide", 0).edit().putString("v2", "111").commit();
		InMainActivity home = Robolectric.buildActivity(InMainActivity.class).setup().get();
		home.findViewById(R.id.in_main_login).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(LoginMainActivity.class, next).setup().get();
	}

	private void login(LoginMainActivity a, String phone, String password) {
		((EditText) a.findViewById(R.id.login_user_phone_edit)).setText(phone);
		((EditText) a.findViewById(R.id.login_user_password_edit)).setText(password);
		a.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void loginStoresUserAndTeamAndOpensMain() throws Exception {
		serve("review/lbuser/UserLogin", "{\"result\":\"12\",\"userTeamIdsArr\":[5,7]}");
		InMainActivity home;
		LoginMainActivity a = openLogin();
		// Captured before logging in, because the success path finishes this home activity.
		home = InMainActivity.mainActivity;
		login(a, "13800000000", "secret1");
		waitFor(() -> a.isFinishing());
		assertTrue(requests().contains("POST /review/lbuser/UserLogin phone=13800000000&password=secret1"));
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("12", c.getSharedPreferences("userInfo", 0).getString("userLogin", ""));
		// teamId keeps the first entry of userTeamIdsArr: 5 out of [5,7].
		assertEquals("5", c.getSharedPreferences("userInfo", 0).getString("teamId", ""));
		assertEquals(MainActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
	}

	@Test
	public void wrongPasswordEmptyFieldsAndErrorPageAreRefused() throws Exception {
		serve("review/lbuser/UserLogin", "{\"result\":\"0\"}");
		LoginMainActivity a = openLogin();
		login(a, "13800000000", "");
		// Checked right after the click: an empty password is refused without any request.
		assertTrue(requests().stream().noneMatch(r -> r.contains("UserLogin")));
		login(a, "13800000000", "bad");
		waitFor(() -> "账号或密码错误..".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
		// Reading with the default "0" shows that no other login id was stored.
		assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0)
				.getString("userLogin", "0"));
		// An HTML error page instead of JSON leads to the network toast rather than the
		// wrong-password one.
		serve("review/lbuser/UserLogin", "<html>502 Bad Gateway</html>");
		login(a, "13800000000", "secret1");
		waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!a.isFinishing());
		assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0)
				.getString("userLogin", "0"));
	}
}
