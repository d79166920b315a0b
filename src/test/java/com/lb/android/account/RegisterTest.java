/*
 * Drives registration across real activity hand-offs: openReg stores the Guide preference, clicks
 * register on InMainActivity and builds RegMainActivity from the intent that click started. Each
 * later screen (ReginfoMainActivity, LoginMainActivity) is built from the intent its predecessor
 * started, so the phone extra travels as it would in the app. The SMS code is read back from the
 * newest SMSSDK log line. Sent requests are matched against "POST /path body" strings kept by
 * BackendTest.
 */
package com.lb.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.InMainActivity;
import com.lb.android.LoginMainActivity;
import com.lb.android.RegMainActivity;
import com.lb.android.RegProtocolMainActivity;
import com.lb.android.ReginfoMainActivity;

/** Job 1: register with an SMS code, then a password; the agreement page; refused inputs. */
public class RegisterTest extends BackendTest {

	/**
	 * Builds RegMainActivity the way a user reaches it, asserting on the way that the home
	 * screen's register button targets it.
	 */
	private ActivityController<RegMainActivity> openReg() {
		// commit() writes synchronously, so the value is stored before the home activity is built
		// on the next line.
		RuntimeEnvironment.getApplication().getSharedPreferences("Guide", 0).edit().putString("v2", "111").commit();
		InMainActivity home = Robolectric.buildActivity(InMainActivity.class).setup().get();
		home.findViewById(R.id.in_main_reg).performClick();
		// getNextStartedActivity removes the intent from the shadow's queue, so a second call
		// would return the next one or null.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(RegMainActivity.class.getName(), next.getComponent().getClassName());
		// Passing next means RegMainActivity sees exactly the extras the home screen set; setup()
		// runs it through create, start and resume.
		return Robolectric.buildActivity(RegMainActivity.class, next).setup();
	}

	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The code the SMS stand-in "sent": what the user reads on the phone. */
	private static String smsCode() {
		// Only the newest entry counts; with no SMSSDK entry, logs.size() - 1 is -1 and get
		// throws, which is why callers wait for a log entry first.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		String msg = logs.get(logs.size() - 1).msg;
		// The code is the message's last four characters, e.g. a message ending "…4821" yields
		// "4821".
		return msg.substring(msg.length() - 4);
	}

	@Test
	public void registerWithCodeAndPasswordOpensLoginWithPhone() throws Exception {
		ActivityController<RegMainActivity> reg = openReg();
		RegMainActivity a = reg.get();
		type(a, R.id.phone_id_edit, "13800000000");
		a.findViewById(R.id.reg_phone_btn).performClick();
		// The log entry may not exist right after the click, so smsCode is read only once one is
		// there.
		waitFor(() -> ShadowLog.getLogsForTag("SMSSDK").size() > 0);
		type(a, R.id.reg_rutrun_nmb, smsCode());
		a.findViewById(R.id.sumbit_btn).performClick();
		// Finishing is the sign that the code was accepted; the started intent is read only after
		// that.
		waitFor(() -> a.isFinishing());
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("13800000000", next.getStringExtra("phone"));
		reg.destroy();

		// Served before ReginfoMainActivity exists, so the reply is ready when its request goes
		// out.
		serve("review/lbuser/UserRegister", "{\"result\":\"1\"}");
		ReginfoMainActivity info = Robolectric.buildActivity(ReginfoMainActivity.class, next).setup().get();
		type(info, R.id.reg_password_1, "secret1");
		type(info, R.id.reg_password_2, "secret1");
		info.findViewById(R.id.reg_password_btn).performClick();
		waitFor(() -> info.isFinishing());
		// The body carries the phone from the intent extra and the password typed in both fields.
		assertTrue(requests().contains("POST /review/lbuser/UserRegister phone=13800000000&password=secret1"));
		assertEquals("注册成功..", ShadowToast.getTextOfLatestToast());
		Intent login = shadowOf(info).getNextStartedActivity();
		// The login screen is built from the intent ReginfoMainActivity started, so the prefilled
		// phone proves the extra was passed on.
		LoginMainActivity l = Robolectric.buildActivity(LoginMainActivity.class, login).setup().get();
		assertEquals("13800000000", ((EditText) l.findViewById(R.id.login_user_phone_edit)).getText().toString());
	}

	@Test
	public void badPhoneEmptyOrWrongCodeAreRefused() throws Exception {
		ActivityController<RegMainActivity> reg = openReg();
		RegMainActivity a = reg.get();
		type(a, R.id.phone_id_edit, "12345");
		a.findViewById(R.id.reg_phone_btn).performClick();
		assertEquals("手机号格式错误..", ShadowToast.getTextOfLatestToast());
		type(a, R.id.phone_id_edit, "13900000000");
		a.findViewById(R.id.reg_phone_btn).performClick();
		waitFor(() -> ShadowLog.getLogsForTag("SMSSDK").size() > 0);
		a.findViewById(R.id.sumbit_btn).performClick();
		assertEquals("还没有填写验证码", ShadowToast.getTextOfLatestToast());
		// Picks a code that can't match the real one: "1111" if the real code is "0000", otherwise
		// "0000".
		type(a, R.id.reg_rutrun_nmb, "0000".equals(smsCode()) ? "1111" : "0000");
		a.findViewById(R.id.sumbit_btn).performClick();
		// Verification answers later, so the test waits for the failure toast instead of asserting
		// at once.
		waitFor(() -> "验证失败..".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!a.isFinishing());
		// After a failed check the latest dialog must no longer be showing and no screen may have
		// been started.
		assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
		reg.destroy();
	}

	@Test
	public void mismatchedConfirmationIsNotSent() throws Exception {
		// Built directly with the phone extra, skipping the SMS step, because only the password
		// screen is under test.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReginfoMainActivity.class).putExtra("phone", "13800000000");
		ReginfoMainActivity info = Robolectric.buildActivity(ReginfoMainActivity.class, i).setup().get();
		type(info, R.id.reg_password_1, "secret1");
		type(info, R.id.reg_password_2, "secret2");
		info.findViewById(R.id.reg_password_btn).performClick();
		// Unequal passwords must stop the request before anything is sent.
		assertTrue(requests().isEmpty());
		assertTrue(!info.isFinishing());
	}

	@Test
	public void agreementPageShowsTheArticle() {
		ActivityController<RegMainActivity> reg = openReg();
		reg.get().findViewById(R.id.reg_pro_text).performClick();
		Intent next = shadowOf(reg.get()).getNextStartedActivity();
		RegProtocolMainActivity p = Robolectric.buildActivity(RegProtocolMainActivity.class, next).setup().get();
		WebView web = (WebView) p.findViewById(R.id.reg_protocol_view);
		assertEquals("http://www.court.example/html/private_article.html", shadowOf(web).getLastLoadedUrl());
		reg.destroy();
	}
}
