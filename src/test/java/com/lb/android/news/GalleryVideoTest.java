/*
 * Checks the picture and video browsers: a special's gallery that pages its images from the
 * server, a post's picture pager built from the URLs in its intent, the two video tabs, a GIF
 * page, and the teaching video list across recreation. Answers are served before each screen is
 * built, and waits poll until the asynchronous loads reach the views.
 */
package com.lb.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.ant.liao.GifView;
import com.lb.andriod.R;
import com.lb.android.ImageBrowserActivity;
import com.lb.android.ImagePageActivity;
import com.lb.android.TeachVideoActivity;
import com.lb.android.VideoVpMainActivity;

/** Jobs 5-7: a special's gallery, a post's pictures and the video tabs. */
public class GalleryVideoTest extends NewsBase {
	private static final String DETAIL = "lbResource/getLbSpecialDetail.do";

	/**
	 * Builds a JSON array of count items with empty img fields and captions numbered from from
	 * onward; for example, images(20, 3) gives captions 图20 to 图22.
	 */
	private static String images(int from, int count) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i < from + count; i++) {
			list.add("{\"img\":\"\",\"content\":\"图" + i + "\"}");
		}
		return array(list.toArray(new String[0]));
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void galleryShowsCaptionsAndFetchesTheNextPageNearTheEnd() throws Exception {
		serve(DETAIL, images(0, 20));
		Intent i = new Intent(app(), ImageBrowserActivity.class).putExtra(ImageBrowserActivity.EXTRA_SPECIAL_ID, "7");
		ImageBrowserActivity a = Robolectric.buildActivity(ImageBrowserActivity.class, i).setup().get();
		// The index label is position/total, then four spaces, then the caption, so the first of
		// 20 images reads "1/20    图0".
		waitFor(() -> text(a, R.id.image_index_tv).equals("1/20    图0"));
		assertEquals("GET /lbResource/getLbSpecialDetail.do specialId=7&pageNo=1&pageSize=20", requests().get(0));

		// Page 2 must be served before the jump, because moving to item 17, three from the end of
		// 20, fetches the next page, which adds 3 images for 23 in all.
		serve(DETAIL, images(20, 3));
		ViewPager pager = (ViewPager) a.findViewById(R.id.hackyViewPager);
		pager.setCurrentItem(17);
		assertEquals("18/20    图17", text(a, R.id.image_index_tv));
		waitFor(() -> pager.getAdapter().getCount() == 23);
		assertTrue(requestsTo(DETAIL).get(1).contains("pageNo=2"));
	}

	@Test
	public void postPicturesPageWithCounterAndExit() {
		Intent i = new Intent(app(), ImagePageActivity.class)
				.putStringArrayListExtra("images", new ArrayList<String>(Arrays.asList("http://www.hoops.example/a.jpg", "http://www.hoops.example/b.jpg")));
		ImagePageActivity a = Robolectric.buildActivity(ImagePageActivity.class, i).setup().get();
		assertEquals("1/2", text(a, R.id.image_count));
		((ViewPager) a.findViewById(R.id.imagesPage_vp)).setCurrentItem(1);
		assertEquals("2/2", text(a, R.id.image_count));
		a.findViewById(R.id.exit_text).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void videoTabsShowRecommendedAndPopularVideos() throws Exception {
		serve("index/getVideoIndexRecommend.do", array(news(1, "十佳球", 2), news(2, "绝杀", 2), news(3, "新秀", 2),
				news(4, "传球", 2), news(5, "全明星", 2)));
		serve("lbResource/getPopularityVideo.do", array(news(6, "空中接力", 2)));
		VideoVpMainActivity a = Robolectric.buildActivity(VideoVpMainActivity.class).setup().get();
		assertEquals("热门视频", a.getTitleStr());
		Fragment vp = a.getSupportFragmentManager().findFragmentByTag("video");
		ViewPager pager = (ViewPager) vp.getView().findViewById(R.id.vp_viewpager);
		assertEquals("热门", pager.getAdapter().getPageTitle(1));

		List<Fragment> tabs = vp.getChildFragmentManager().getFragments();
		// The pager creates the child fragments, so the wait also needs both tabs to exist before
		// it reads their lists.
		waitFor(() -> tabs.size() == 2 && rows(list(tabs.get(0).getView(), R.id.listview)).getCount() == 2
				&& rows(list(tabs.get(1).getView(), R.id.listview)).getCount() == 1);
		assertEquals(Arrays.asList("十佳球", "全明星"), titles(list(tabs.get(0).getView(), R.id.listview)));
		assertEquals(Arrays.asList("空中接力"), titles(list(tabs.get(1).getView(), R.id.listview)));
	}

	@Test
	public void gifPageShowsTheDownloadedGif() throws Exception {
		serve("a.gif", "GIF89a\1\0\1\0\0\0\0,\0\0\0\0\1\0\1\0\0\2\2D\1\0;");
		Intent i = new Intent(app(), ImagePageActivity.class)
				.putStringArrayListExtra("images", new ArrayList<String>(Arrays.asList("http://www.hoops.example/a.gif")));
		ImagePageActivity a = Robolectric.buildActivity(ImagePageActivity.class, i).setup().get();
		GifView gif = (GifView) a.mViews.get(0).findViewById(R.id.page_igifimg);
		waitFor(() -> gif.getDrawable() != null);
		// The request line ends in a space because the GIF request carries no query.
		assertTrue(requests().contains("GET /a.gif "));
	}

	@Test
	public void teachVideosKeepTheirCategoryWhenRecreated() throws Exception {
		serve("teach/getTeachVideo.do", array(news(1, "体前变向", 2)));
		Intent i = new Intent(app(), TeachVideoActivity.class).putExtra(TeachVideoActivity.EXTRA_VIDEO_TYPE, "0501");
		ActivityController<TeachVideoActivity> c = Robolectric.buildActivity(TeachVideoActivity.class, i).setup();
		// Waiting for the first request before recreate means the check below covers the recreated
		// screen and not a load still in flight.
		waitFor(() -> requestsTo("teach/getTeachVideo.do").size() == 1);
		c.recreate();
		waitFor(() -> list(c.get().findViewById(R.id.content), R.id.listview) != null
				&& rows(list(c.get().findViewById(R.id.content), R.id.listview)).getCount() == 1);
		// A single fragment after recreate shows that the screen keeps one list fragment and does
		// not add a second.
		assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
		// the page is the same category's (asked again or taken from the cache)
		for (String r : requestsTo("teach/getTeachVideo.do")) {
			assertEquals("GET /teach/getTeachVideo.do pageNo=1&twoCategory=0501&pageSize=20", r);
		}
	}
}
