/*
 * Drives the community tab of MainActivity under Robolectric against the stubbed backend from
 * BackendTest. Each test registers canned answers with serve and opens the tab through openTab. It
 * then waits for the lists to fill and checks the rendered rows, the requests recorded by
 * requests() and the Intents the activity starts. Each test serves its answers before opening the
 * tab, so the first load already finds them. POSTS is also used by ListsTest and DyPagerTest,
 * where every page served from it counts as two posts.
 */
package com.lb.android.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.lb.andriod.R;
import com.lb.android.BackendTest;
import com.lb.android.BhCircleActivity;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.MainActivity;
import com.lb.android.RecieActivity;

/** Job 1: the 社区 tab: latest posts of all circles, the circle directory, the message icon. */
public class CommunityTabTest extends BackendTest {
	/**
	 * Two posts. The first has one image, a city, 3 likes and 2 comments; the second has an empty
	 * imgArr and zero counts, so a page holds one filled and one empty case.
	 */
	static final String POSTS = "[{\"dynamicId\":101,\"userId\":\"21\",\"userName\":\"投篮王\",\"text_content\":\"周末斗牛\","
			+ "\"circleName\":\"街球\",\"circleId\":2,\"dynamicType\":1,\"imgArr\":[{\"dynamicImg\":\"http://img.example/a.jpg\"}],"
			+ "\"city\":\"上海市\",\"agreeCount\":3,\"leaveCount\":2},"
			+ "{\"dynamicId\":102,\"userId\":\"22\",\"userName\":\"小前锋\",\"text_content\":\"新鞋到了\",\"circleName\":\"装备\","
			+ "\"circleId\":3,\"dynamicType\":1,\"imgArr\":[],\"agreeCount\":0,\"leaveCount\":0}]";

	/** Opens MainActivity on the tab with the given index and returns it. */
	static MainActivity openTab(int index) {
		// setup() runs create, start and resume, so the tab bar exists before its child at index
		// is clicked; these tests use index 1 and ListsTest uses 3.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) a.findViewById(R.id.main_tabs)).getChildAt(index).performClick();
		// Runs the work the click posted to the main looper, so the tab's views are in place when
		// the caller looks them up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Reads the text of the TextView with this id inside a row or layout; a ClassCastException
	 * here means the id is not a TextView.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void latestPostsOfAllCircles() throws Exception {
		serve("review/lbdynamic/GetDynamicByCircle", POSTS);
		MainActivity a = openTab(1);
		ListView list = (ListView) a.findViewById(R.id.cirli_listmyListView1);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// The all-circles list is requested with circleId=0, as page 1 of size 10.
		assertTrue(requests().contains("POST /review/lbdynamic/GetDynamicByCircle circleId=0&pageNo=1&pageSize=10"));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("投篮王", text(row, R.id.circle_username));
		assertEquals("周末斗牛", text(row, R.id.circle_content));
		// circle_love_text shows agreeCount from the answer, 3 for post 101.
		assertEquals("3", text(row, R.id.circle_love_text));

		// Liking from the row updates it at once and records the like.
		serve("review/lbdynamicagree/AddDinamicAgree", "{\"result\":\"1\"}");
		row.findViewById(R.id.circle_love_lin).performClick();
		// The count goes from 3 to 4 before the request is answered, so the row does not wait on
		// the server.
		assertEquals("4", text(row, R.id.circle_love_text));
		// userId is empty because this test stores no login; replyUserId is the post author, 21.
		waitFor(() -> requests().contains("POST /review/lbdynamicagree/AddDinamicAgree userId=&dynamicId=101&replyUserId=21"));
		// The like is kept under "101", the dynamicId followed by the empty userId; with user 9
		// DynamicInfoTest sees "1019".
		waitFor(() -> a.getSharedPreferences("loveData", 0).getString("101", "").equals("1"));

		// Position 0 maps to post 101, which the detail screen receives as an int extra.
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("dynamicId", 0));
	}

	@Test
	public void emptyListShowsNoRows() throws Exception {
		serve("review/lbdynamic/GetDynamicByCircle", "[]");
		MainActivity a = openTab(1);
		ListView list = (ListView) a.findViewById(R.id.cirli_listmyListView1);
		// An empty array still installs an adapter, so waiting for a non-null adapter is enough
		// here.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		// The loading view must be hidden after an empty answer, not left showing.
		assertEquals(View.GONE, a.findViewById(R.id.cicle_button_loding).getVisibility());
	}

	@Test
	public void circleDirectoryAndMessages() throws Exception {
		serve("review/lbdynamic/GetDynamicByCircle", "[]");
		// The index answer holds two categories and the one circle shown first; GetCircleList
		// answers a later category change.
		serve("review/lbdynamic/GetCircleIndex", "{\"categoryList\":[{\"categoryId\":1,\"categoryName\":\"热门\"},"
				+ "{\"categoryId\":2,\"categoryName\":\"地区\"}],\"circleList\":[{\"circleId\":2,\"circleName\":\"街球\"}]}");
		serve("review/lbdynamic/GetCircleList", "[{\"circleId\":4,\"circleName\":\"上海\"},{\"circleId\":5,\"circleName\":\"北京\"}]");
		MainActivity a = openTab(1);
		a.findViewById(R.id.tcommun_top_button_1).performClick();
		// Idling lets the directory build its views before they are looked up.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView circles = (ListView) a.findViewById(R.id.tag_right_refresh_lview);
		waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 1);
		ViewGroup categories = (ViewGroup) a.findViewById(R.id.tag_left_list_lin);
		// One child view per entry in categoryList.
		assertEquals(2, categories.getChildCount());

		// Clicking the second category, categoryId 2, replaces the one circle from the index with
		// the two from GetCircleList.
		categories.getChildAt(1).findViewById(R.id.tag_left_layout).performClick();
		waitFor(() -> circles.getAdapter().getCount() == 2);
		// Unlike the post list this is a GET, with the category as its only parameter.
		assertTrue(requests().contains("GET /review/lbdynamic/GetCircleList categoryId=2"));
		circles.performItemClick(circles.getAdapter().getView(0, null, circles), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BhCircleActivity.class.getName(), next.getComponent().getClassName());
		// The circle id is passed on as the String "4", though the answer has it as a number.
		assertEquals("4", next.getStringExtra("mCircleId"));
		assertEquals("上海", next.getStringExtra("title"));

		// No answer is served for this entry; the click alone must start RecieActivity.
		a.findViewById(R.id.comm_tile_text).performClick();
		assertEquals(RecieActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
