/*
 * Exercises the article page, its comment list and one topic's news list. NewsWebActivity is built
 * either from a News object or from an id it resolves through the server, and it loads the item's
 * detail page in a WebView. Its WebViewClient routes special links to the comments, topic and user
 * screens. Comments are posted through AddLeave and listed through GetNewsLeaveList, with the
 * reply target chosen by tapping a row. The topic list pages GetSpecialNewsList and must ask again
 * for failed pages rather than skip them.
 */
package com.lb.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.NewsLeaveListActivity;
import com.lb.android.NewsMainActivity;
import com.lb.android.NewsWebActivity;
import com.lb.android.SharedActivity;
import com.lb.android.UserInfoMainActivity;
import com.lb.android.entity.News;
import com.lb.android.entity.Share;
import com.lb.android.widget.refresh.PullToRefreshListView;

/** Jobs 2-4: an article, its comments and one topic's news list. */
public class NewsArticleTest extends NewsBase {
	private static final String ADD = "review/news/AddLeave";
	private static final String LEAVES = "review/news/GetNewsLeaveList";
	private static final String TOPIC = "review/news/GetSpecialNewsList";

	/**
	 * Puts value under extra either as a Serializable News or as a String, the two ways the
	 * article screen is opened, then builds the screen through setup.
	 */
	private static NewsWebActivity article(String extra, Object value) {
		Intent i = new Intent(app(), NewsWebActivity.class);
		if (value instanceof News) {
			i.putExtra(extra, (News) value);
		} else {
			i.putExtra(extra, (String) value);
		}
		return Robolectric.buildActivity(NewsWebActivity.class, i).setup().get();
	}

	private static String loaded(NewsWebActivity a) {
		return shadowOf((WebView) a.findViewById(R.id.news_webview)).getLastLoadedUrl();
	}

	private static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void articleOpensItsPageLinksAndShare() throws Exception {
		// news(103, ...) gives resourceHref /news/detail.html?resourceId=103, which the page loads
		// against the app host.
		NewsWebActivity a = article("extra_data", new Gson().fromJson(news(103, "新赛季揭幕", 1), News.class));
		assertEquals("http://www.app-host.example/news/detail.html?resourceId=103", loaded(a));

		WebView web = (WebView) a.findViewById(R.id.news_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A true return from shouldOverrideUrlLoading means the screen handled the link itself;
		// the intent it started shows where the link went.
		assertTrue(client.shouldOverrideUrlLoading(web, "gap://argument.net"));
		Intent comments = next(a);
		assertEquals(NewsLeaveListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("103", comments.getStringExtra("newsId"));

		// specialName is URL-encoded in the link, and the topic intent carries it decoded back to
		// 战术专题.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.app-host.example/list.html?specialId=9&specialName="
				+ URLEncoder.encode("战术专题", "UTF-8")));
		Intent topic = next(a);
		assertEquals(NewsMainActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("9", topic.getStringExtra("specialId"));
		assertEquals("战术专题", topic.getStringExtra("specialName"));

		assertTrue(client.shouldOverrideUrlLoading(web, "gap://getUserId=5"));
		Intent user = next(a);
		assertEquals(UserInfoMainActivity.class.getName(), user.getComponent().getClassName());
		// The user id that follows getUserId= in the link arrives as the "userid" extra.
		assertEquals("5", user.getStringExtra("userid"));

		a.findViewById(R.id.title_operation).performClick();
		Intent share = next(a);
		assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());
		Share data = (Share) share.getSerializableExtra("extra_data");
		assertEquals("新赛季揭幕", data.getTitle());
		// data.getUrl() is passed as the failure message so the actual URL shows if the check
		// fails; the shared link is the detail page with report=report appended.
		assertTrue(data.getUrl(), data.getUrl().endsWith("news/detail.html?resourceId=103&report=report"));
	}

	@Test
	public void articleByIdAsksForItsPage() throws Exception {
		serve("lbResource/getResourceById.do", array(news(104, "按编号打开", 1)));
		NewsWebActivity a = article(NewsWebActivity.EXTRA_DETAIl_ID, "104");
		// Opening by id first asks getResourceById.do for id 104, and the page loads only after
		// that answer arrives.
		waitFor(() -> loaded(a) != null);
		assertEquals("GET /lbResource/getResourceById.do id=104&pageSize=20", requests().get(0));
		assertEquals("http://www.app-host.example/news/detail.html?resourceId=104", loaded(a));
	}

	@Test
	public void commentFromTheArticleOpensTheComments() throws Exception {
		loggedIn("12");
		serve(ADD, "{\"result\":\"3\"}");
		NewsWebActivity a = article("extra_data", new Gson().fromJson(news(103, "新赛季揭幕", 1), News.class));
		((EditText) a.findViewById(R.id.news_edit)).setText("好球");
		a.findViewById(R.id.news_edit_button).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// A plain comment sends replyLeaveId and replyUserId as 0, and userId 12 comes from the
		// logged-in preference.
		assertEquals("POST /review/news/AddLeave userId=12&replyLeaveId=0&resourceId=103&leaveContent=好球&replyUserId=0",
				requests().get(0));
		Intent comments = next(a);
		assertEquals(NewsLeaveListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("103", comments.getStringExtra("newsId"));
	}

	@Test
	public void commentsListAndReplyToATappedOne() throws Exception {
		loggedIn("12");
		serve(LEAVES, "[{\"leave_id\":1,\"userId\":\"11\",\"userName\":\"街球少年\",\"star\":\"0\",\"leave_content\":\"精彩\",\"add_time\":1700000000000},"
				+ "{\"leave_id\":2,\"userId\":\"13\",\"userName\":\"篮板王\",\"star\":\"1\",\"replyUserId\":\"11\",\"replyUserName\":\"街球少年\",\"leave_content\":\"同意\",\"add_time\":1700000100000}]");
		serve(ADD, "{\"result\":\"4\"}");
		Intent i = new Intent(app(), NewsLeaveListActivity.class).putExtra("newsId", "103");
		NewsLeaveListActivity a = Robolectric.buildActivity(NewsLeaveListActivity.class, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.news_huifu_refresh_lview);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals("POST /review/news/GetNewsLeaveList resourceId=103&pageNo=1&pageSize=20", requests().get(0));
		assertEquals("全部评论", a.getTitleStr());
		assertEquals(Arrays.asList("精彩", "同意"), titles(lv));

		// Tapping row 1 makes that comment the reply target. The hint becomes 回复 followed by its
		// userName 篮板王, and the post carries its leave_id 2 as replyLeaveId and its userId 13 as
		// replyUserId.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		EditText edit = (EditText) a.findViewById(R.id.news_edit);
		assertEquals("回复篮板王", edit.getHint().toString());
		edit.setText("谢谢");
		a.findViewById(R.id.news_edit_button).performClick();
		// A successful post reloads page 1 of the comments, so the wait is on the second list
		// request rather than on the post.
		waitFor(() -> requestsTo(LEAVES).size() == 2);
		assertEquals("POST /review/news/AddLeave userId=12&replyLeaveId=2&resourceId=103&leaveContent=谢谢&replyUserId=13",
				requestsTo(ADD).get(0));
		assertTrue(requestsTo(LEAVES).get(1).endsWith("pageNo=1&pageSize=20"));

		// the reply is sent: the next one is a plain comment
		assertEquals("写评论…", edit.getHint().toString());
		edit.setText("好球");
		a.findViewById(R.id.news_edit_button).performClick();
		waitFor(() -> requestsTo(ADD).size() == 2);
		assertEquals("POST /review/news/AddLeave userId=12&replyLeaveId=0&resourceId=103&leaveContent=好球&replyUserId=0",
				requestsTo(ADD).get(1));
	}

	@Test
	public void topicListShowsItsNewsAndOpensThem() throws Exception {
		// The topic answer is an object: specialInfo supplies the title and newsList supplies the
		// rows.
		serve("review/news/GetSpecialNewsList", "{\"specialInfo\":{\"specialName\":\"战术专题\"},\"newsList\":"
				+ array(news(1, "挡拆的变化", 1), news(2, "联防的轮转", 1)) + "}");
		Intent i = new Intent(app(), NewsMainActivity.class).putExtra("specialId", "9");
		NewsMainActivity a = Robolectric.buildActivity(NewsMainActivity.class, i).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.bh_news_list);
		waitFor(() -> "战术专题".equals(a.getTitleStr()));
		// The topic list asks for pages of 15, not the 20 used by the other lists.
		assertEquals("POST /review/news/GetSpecialNewsList specialId=9&pageNo=1&pageSize=15", requests().get(0));
		assertEquals(Arrays.asList("挡拆的变化", "联防的轮转"), titles(lv));

		// Position 2 is the second news item, because the pull-to-refresh list puts one header row
		// before them.
		lv.performItemClick(null, 2, 2);
		Intent open = next(a);
		assertEquals(NewsWebActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("联防的轮转", ((News) open.getSerializableExtra("extra_data")).getName());
	}

	@Test
	public void failedCommentPagesAreAskedAgainOnPullUp() throws Exception {
		Intent i = new Intent(app(), NewsLeaveListActivity.class).putExtra("newsId", "103");
		NewsLeaveListActivity a = Robolectric.buildActivity(NewsLeaveListActivity.class, i).setup().get();
		View scroll = a.findViewById(R.id.news_huifu_refresh_scrollview);
		ListView lv = (ListView) a.findViewById(R.id.news_huifu_refresh_lview);
		// nothing served: page 1 fails, then is asked again
		waitFor(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
		serve(LEAVES, "[{\"leave_id\":1,\"userId\":\"11\",\"userName\":\"街球少年\",\"star\":\"0\",\"leave_content\":\"精彩\"}]");
		// A drag of -40 on the scroll view is the pull-up that asks for a page; the page 1 that
		// failed is asked for again.
		drag(scroll, -40);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// An empty answer fails page 2, so the next pull asks for page 2 again, and the log must
		// read 1, 1, 2, 2.
		serve(LEAVES, "");
		drag(scroll, -40);
		waitFor(() -> requestsTo(LEAVES).size() == 3);
		serve(LEAVES, "[{\"leave_id\":2,\"userId\":\"13\",\"userName\":\"篮板王\",\"star\":\"1\",\"leave_content\":\"同意\"}]");
		drag(scroll, -40);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// Each request line is cut down to its pageNo part with a regex, so only the order of
		// pages is compared.
		assertEquals(Arrays.asList("pageNo=1", "pageNo=1", "pageNo=2", "pageNo=2"),
				requestsTo(LEAVES).stream().map(r -> r.replaceAll(".*(pageNo=\\d+).*", "$1")).toList());
		assertEquals(Arrays.asList("精彩", "同意"), titles(lv));
	}

	@Test
	public void topicPagesThatFailOrOverlapAreNotSkipped() throws Exception {
		// no topic info, and comment counts left blank
		String[] rows = new String[15];
		for (int n = 0; n < 15; n++) {
			// leaveCount is blanked in all 15 rows, and the answer has no specialInfo, yet a full
			// page of rows must still appear.
			rows[n] = news(n, "第" + n + "条", 1).replace("\"leaveCount\":\"2\"", "\"leaveCount\":\"\"");
		}
		serve(TOPIC, "{\"newsList\":" + array(rows) + "}");
		Intent i = new Intent(app(), NewsMainActivity.class).putExtra("specialId", "9");
		NewsMainActivity a = Robolectric.buildActivity(NewsMainActivity.class, i).setup().get();
		PullToRefreshListView lv = (PullToRefreshListView) a.findViewById(R.id.bh_news_list);
		waitFor(() -> rows(lv) != null && rows(lv).getCount() == 15);
		assertEquals("第14条", titles(lv).get(14));

		// page 2 fails: load-more ends, and the next one asks for page 2 again
		serve(TOPIC, "");
		// A footer click is the load-more action, and after the failure the footer must show 查看更多
		// again so that another click can be made.
		lv.mFooterView.performClick();
		waitFor(() -> requestsTo(TOPIC).size() == 2 && shows(lv.mFooterView, "查看更多"));
		serve(TOPIC, "{\"newsList\":" + array(news(15, "第15条", 1)) + "}");
		lv.mFooterView.performClick();
		// pulled down while page 2 loads: no second request
		drag(lv, 30);
		// Sixteen rows means page 2 was appended and not replaced by a refresh.
		waitFor(() -> rows(lv).getCount() == 16);
		assertEquals(Arrays.asList("pageNo=1", "pageNo=2", "pageNo=2"),
				requestsTo(TOPIC).stream().map(r -> r.replaceAll(".*(pageNo=\\d+).*", "$1")).toList());
	}
}
