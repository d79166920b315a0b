package com.lb.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lb.android.cache.FileCache;
import com.lb.android.http.request.RequestMap;
import com.lb.android.http.request.RequestUtil;
import com.lb.android.task.GetBallCourtDetailTask;
import com.lb.android.util.TaskUtil;

/** The rules the list tasks rest on: query strings, the response cache, the running check. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

	@Test
	public void queryKeepsMapOrderAndEncodesUtf8() {
		RequestMap params = new RequestMap();
		params.put("pageNo", "2");
		params.put("city", "上海市");
		params.put("area", "");
		assertEquals("?pageNo=2&city=%E4%B8%8A%E6%B5%B7%E5%B8%82&area=", RequestUtil.genParams(params));
		assertEquals("", RequestUtil.genParams(new RequestMap()));
	}

	@Test
	public void cachedAnswerExpires() throws Exception {
		FileCache cache = FileCache.get(RuntimeEnvironment.getApplication());
		cache.put("key", "{\"a\":1}", 1);
		assertEquals("{\"a\":1}", cache.getAsString("key"));
		Thread.sleep(1100);
		assertNull(cache.getAsString("key"));
	}

	@Test
	public void taskNotYetRunIsNotRunning() {
		assertFalse(TaskUtil.isTaskRunning(new GetBallCourtDetailTask(RuntimeEnvironment.getApplication(), new RequestMap(), null)));
		assertFalse(TaskUtil.isTaskRunning(null));
	}
}
