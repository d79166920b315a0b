/*
 * Exercises the fans list, the message centre and the received likes, replies and challenges
 * against canned replies, with user 12 logged in before each test. Each screen is built from an
 * intent, and the test waits for its list adapter to appear and checks the request body the
 * backend got. Rows are read by building row views through the adapter, and rows or views are
 * clicked to check the intent of the next activity. Empty replies ([]) check that each screen
 * shows its empty text.
 */
package com.lb.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.BattleInfoMainActivity;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.FansAndFocusActivity;
import com.lb.android.H5Activity;
import com.lb.android.RecieActivity;
import com.lb.android.RecieveActivity;
import com.lb.android.UserInfoMainActivity;

/** Jobs 8, 11, 12: fans list, the message centre, likes / replies / challenges received. */
public class MessagesTest extends BackendTest {
	/**
	 * Two fans, served again for every page, so each page load adds the same two rows.
	 */
	static final String FANS = "[{\"userId\":\"21\",\"userName\":\"投篮王\"},{\"userId\":\"22\",\"userName\":\"小前锋\"}]";
	/**
	 * One reply entry, served to both the likes list and the replies list.
	 */
	static final String HUIFU = "[{\"userName\":\"投篮王\",\"userId\":\"21\",\"star\":\"1\",\"addTime\":\"1449636400000\","
			+ "\"dynamicId\":201,\"leaveContent\":\"好球！\"}]";

	@Before
	public void login() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().putString("userLogin", "12").commit();
	}

	/**
	 * Builds a fresh row view through the adapter rather than reading a laid-out child, so it
	 * works without any layout pass.
	 */
	private static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Takes the next started-activity record and so removes it, so consecutive calls see
	 * consecutive starts.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void fansListPagesAndOpensAProfile() throws Exception {
		serve("review/lbuser/GetUserFansList", FANS);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FansAndFocusActivity.class)
				.putExtra("url", "http://www.app.example//review/lbuser/GetUserFansList").putExtra("id", "12")
				.putExtra("title", "小明的粉丝");
		FansAndFocusActivity a = Robolectric.buildActivity(FansAndFocusActivity.class, i).setup().get();
		ListView list = (ListView) a.findViewById(R.id.user_fanslist);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(requests().contains("POST /review/lbuser/GetUserFansList userId=12&pageNo=1&pageSize=20"));
		assertEquals("投篮王", rowText(list, 0, R.id.fans_item_name));
		assertEquals(View.GONE, a.findViewById(R.id.no_fans_lin).getVisibility());
		// The pull listener is read from the pull-to-refresh view's private field and called
		// directly in place of a pull-up gesture.
		PullToRefreshBase.OnRefreshListener2 pull = ReflectionHelpers.getField(a.scrollView, "mOnRefreshListener2");
		pull.onPullUpToRefresh(a.scrollView);
		// Page 2 returns the same two fans, giving 4 rows; row 3 is then the second fan of page
		// two, user 22.
		waitFor(() -> list.getAdapter().getCount() == 4);
		list.performItemClick(null, 3, 3);
		assertEquals("22", next(a).getStringExtra("userid"));

		serve("review/lbuser/GetUserFansList", "[]");
		// The same intent again; with an empty reply the screen shows its empty text.
		FansAndFocusActivity empty = Robolectric.buildActivity(FansAndFocusActivity.class, i).setup().get();
		waitFor(() -> "暂无".equals(((TextView) empty.findViewById(R.id.no_fans_text)).getText().toString()));
	}

	@Test
	public void messageCentreListsEntriesAndSystemMessages() throws Exception {
		serve("review/lbuser/GetSysMessage", "[{\"messageContent\":\"热门\",\"addTime\":1449636400000,\"thirdId\":101,\"fileType\":1},"
				+ "{\"messageContent\":\"联赛\",\"addTime\":1449636400000,\"fileType\":3,\"fileHref\":\"http://www.hoops.example/l.html\"}]");
		RecieActivity a = Robolectric.buildActivity(RecieActivity.class).setup().get();
		ListView entries = (ListView) a.findViewById(R.id.pull_recieve_listview);
		// The four entries are checked without waiting, unlike the system list below; entry 2 is
		// the replies entry.
		assertEquals(4, entries.getAdapter().getCount());
		assertEquals("回复", rowText(entries, 2, R.id.recvieve_list_item_name));
		ListView system = (ListView) a.findViewById(R.id.pull_system_recieve_listview);
		waitFor(() -> system.getAdapter() != null);
		// The system messages are paged without a user id: pageNo=1&pageSize=10.
		assertTrue(requests().contains("POST /review/lbuser/GetSysMessage pageNo=1&pageSize=10"));
		assertEquals("热门", rowText(system, 0, R.id.sytem_content));

		// A fileType 1 message opens the dynamic named by its thirdId (101); a fileType 3 message
		// opens its fileHref in H5Activity.
		system.performItemClick(null, 0, 0);
		Intent dy = next(a);
		assertEquals(DynamicInfoActivity.class.getName(), dy.getComponent().getClassName());
		assertEquals(101, dy.getIntExtra("dynamicId", 0));
		system.performItemClick(null, 1, 1);
		Intent h5 = next(a);
		assertEquals(H5Activity.class.getName(), h5.getComponent().getClassName());
		H5Activity page = Robolectric.buildActivity(H5Activity.class, h5).setup().get();
		assertEquals("http://www.hoops.example/l.html", shadowOf(page.mWebView).getLastLoadedUrl());

		// Entry 1 opens the logged-in user's own fans list; entry 3 opens the received list with
		// type 3, the challenge list of the last test.
		entries.performItemClick(null, 1, 1);
		Intent fans = next(a);
		assertEquals(FansAndFocusActivity.class.getName(), fans.getComponent().getClassName());
		assertEquals("12", fans.getStringExtra("id"));
		entries.performItemClick(null, 3, 3);
		assertEquals(3, next(a).getIntExtra("type", -1));
	}

	/**
	 * Builds the received list for one type: 0 for likes, 2 for replies and 3 for challenges, as
	 * the tests below use them.
	 */
	private RecieveActivity openType(int type) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RecieveActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(RecieveActivity.class, i).setup().get();
	}

	@Test
	public void likesAndRepliesReceivedListTheirUsers() throws Exception {
		serve("review/lbuser/GetAgreeOfUserList", HUIFU);
		serve("review/lbuser/GetLeaveOfUserList", HUIFU);
		RecieveActivity love = openType(0);
		assertEquals("赞", ((TextView) love.findViewById(R.id.title_title)).getText().toString());
		ListView list = (ListView) love.findViewById(R.id.recieve_listview);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(requests().contains("POST /review/lbuser/GetAgreeOfUserList userId=12&pageNo=1&pageSize=10"));
		// Likes show a fixed line in each row, while the replies list shows the entry's
		// leaveContent.
		assertEquals("赞了我的照片", rowText(list, 0, R.id.ping_item_content));
		// The avatar in a row has its own click, opening the liker's profile, while a click on the
		// row itself opens dynamic 201.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ping_item_userimg).performClick();
		assertEquals("21", next(love).getStringExtra("userid"));
		list.performItemClick(null, 0, 0);
		assertEquals(201, next(love).getIntExtra("dynamicId", 0));

		RecieveActivity huifu = openType(2);
		ListView replies = (ListView) huifu.findViewById(R.id.recieve_listview);
		waitFor(() -> replies.getAdapter() != null);
		assertTrue(requests().contains("POST /review/lbuser/GetLeaveOfUserList userId=12&pageNo=1&pageSize=10"));
		assertEquals("好球！", rowText(replies, 0, R.id.ping_item_content));
	}

	@Test
	public void challengesReceivedOpenTheBattle() throws Exception {
		serve("review/battle/GetRecieveBattleInfo", "[{\"battleId\":31,\"userName\":\"投篮王\",\"hostTeamName\":\"雷霆队\","
				+ "\"guestTeamName\":\"闪电队\",\"revieveBattleTime\":1449636400000,\"remark\":\"周六\"}]");
		RecieveActivity a = openType(3);
		ListView list = (ListView) a.findViewById(R.id.recieve_listview);
		waitFor(() -> list.getAdapter() != null);
		// The challenge list is requested with the user id alone, without paging.
		assertTrue(requests().contains("POST /review/battle/GetRecieveBattleInfo userId=12"));
		assertEquals("发起人：投篮王", rowText(list, 0, R.id.recieve_username));
		assertEquals("备注：周六", rowText(list, 0, R.id.recieve_beizhu));
		list.performItemClick(null, 0, 0);
		Intent battle = next(a);
		assertEquals(BattleInfoMainActivity.class.getName(), battle.getComponent().getClassName());
		// The row's JSON is passed on in the json extra.
		assertTrue(battle.getStringExtra("json").contains("\"battleId\":31"));

		serve("review/battle/GetRecieveBattleInfo", "[]");
		RecieveActivity none = openType(3);
		waitFor(() -> "你还没有收到任何比赛信息".equals(((TextView) none.findViewById(R.id.no_love_recieve_text)).getText().toString()));
	}
}
