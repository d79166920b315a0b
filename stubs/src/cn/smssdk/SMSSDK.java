// Stand-in for the Mob SMS SDK (cn.smssdk.SMSSDK): not the real library. No SMS is sent: the code
// is "sent" by printing it to the log and to System.out, and is checked here. Answers go to the
// registered EventHandlers on a background thread, as the real SDK does, so the caller must hand
// them to its UI thread itself (RegMainActivity does, through a Handler).
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SMSSDK {
	private static final String TAG = "SMSSDK";

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> sHandlers = new ArrayList<>();
	/** Codes sent, by country + " " + phone. */
	private static final Map<String, String> sCodes = new HashMap<>();
	private static final Random sRandom = new Random();
	/** One worker thread, so answers come in the order the requests were made. */
	private static final ExecutorService sWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "SMSSDK stand-in");
			t.setDaemon(true);
			return t;
		}
	});

	/** Registering the same handler twice keeps one registration. */
	public static void registerEventHandler(EventHandler handler) {
		synchronized (sHandlers) {
			if (handler != null && !sHandlers.contains(handler)) {
				sHandlers.add(handler);
			}
		}
	}

	public static void unregisterEventHandler(EventHandler handler) {
		synchronized (sHandlers) {
			sHandlers.remove(handler);
		}
	}

	/** Makes a random 4-digit code for the phone and "sends" it by printing it. */
	public static void getVerificationCode(final String country, final String phone) {
		sWorker.execute(new Runnable() {
			@Override
			public void run() {
				// Only an empty number fails here; the real SDK also rejects a number that is not
				// valid for the country.
				if (phone == null || phone.length() == 0) {
					dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("手机号码为空"));
					return;
				}
				String code = String.valueOf(1000 + sRandom.nextInt(9000));
				synchronized (sCodes) {
					sCodes.put(country + " " + phone, code);
				}
				String line = "SMS to +" + country + " " + phone + ": 验证码 " + code;
				Log.i(TAG, line);
				System.out.println(TAG + ": " + line);
				// Always false, unlike the real SDK, which can answer true when it verifies the
				// phone without a code.
				dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
			}
		});
	}

	/** Succeeds when code is the last code sent to this phone (a code is good once); fails otherwise. */
	public static void submitVerificationCode(final String country, final String phone, final String code) {
		sWorker.execute(new Runnable() {
			@Override
			public void run() {
				String key = country + " " + phone;
				boolean ok;
				synchronized (sCodes) {
					ok = code != null && code.equals(sCodes.get(key));
					if (ok) {
						sCodes.remove(key);
					}
				}
				Log.i(TAG, "submit +" + key + " code " + code + (ok ? ": right" : ": wrong"));
				if (ok) {
					HashMap<String, Object> data = new HashMap<>();
					data.put("country", country);
					data.put("phone", phone);
					dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
				} else {
					dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
				}
			}
		});
	}

	private static void dispatch(int event, int result, Object data) {
		List<EventHandler> handlers;
		synchronized (sHandlers) {
			handlers = new ArrayList<>(sHandlers);
		}
		for (EventHandler h : handlers) {
			h.afterEvent(event, result, data);
		}
	}
}
