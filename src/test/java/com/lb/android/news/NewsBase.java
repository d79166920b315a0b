/*
 * Helpers shared by the news tests. They build JSON answers, seed the preferences that choose the
 * home screen and the login, and read list rows, visible texts and request lines back out of the
 * UI and the request log. The list helpers unwrap header adapters so that counts and titles cover
 * data rows only.
 */
package com.lb.android.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import com.lb.andriod.R;
import com.lb.android.BackendTest;

/** Shared steps of the news area's tests: documents, list rows and request lines. */
public abstract class NewsBase extends BackendTest {

	/** One News item as the lists' endpoints answer it. */
	protected static String news(int id, String name, int type) {
		// Every field is a string, and leaveCount is fixed at "2" so tests can replace it as text
		// to try blank or null counts.
		return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"description\":\"说明" + id
				+ "\",\"resourceType\":\"" + type + "\",\"leaveCount\":\"2\",\"storeId\":\"7\","
				+ "\"resourceHref\":\"/news/detail.html?resourceId=" + id + "\"}";
	}

	protected static String array(String... items) {
		return "[" + String.join(",", items) + "]";
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The guide has been seen, so the launcher shows the logged-out home. */
	protected static void guideSeen() {
		// commit writes synchronously, so the value is stored before any activity is built.
		app().getSharedPreferences("Guide", 0).edit().putString("v2", "111").commit();
	}

	protected static void loggedIn(String userId) {
		app().getSharedPreferences("userInfo", 0).edit().putString("userLogin", userId).commit();
	}

	protected static BaseAdapter rows(ListView lv) {
		// A ListView wraps its adapter in HeaderViewListAdapter when headers or footers exist, and
		// unwrapping it keeps getCount to the data rows.
		if (lv.getAdapter() instanceof HeaderViewListAdapter) {
			return (BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		}
		return (BaseAdapter) lv.getAdapter();
	}

	protected static ListView list(View root, int id) {
		return (ListView) root.findViewById(id);
	}

	/** The text each row of the list shows: the banner's title, a news title or a menu name. */
	protected static List<String> titles(ListView lv) {
		List<String> titles = new ArrayList<String>();
		BaseAdapter rows = rows(lv);
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row is inflated fresh with no convert view, and the first of these ids present
			// gives its text, so a banner row reports its banner title.
			View row = rows.getView(i, null, lv);
			for (int id : new int[] { R.id.banner_title_tv, R.id.news_item_title_tv,
					R.id.special_title_tv, R.id.row_title, R.id.huifu_content }) {
				TextView tv = (TextView) row.findViewById(id);
				if (tv != null) {
					titles.add(tv.getText().toString());
					break;
				}
			}
		}
		return titles;
	}

	/** Whether a shown TextView under root has text. */
	protected static boolean shows(View root, String text) {
		return find(root, text) != null;
	}

	/**
	 * The text must be on a visible view; otherwise find returns null and the click throws a
	 * NullPointerException.
	 */
	protected static void clickText(View root, String text) {
		find(root, text).performClick();
	}

	/**
	 * A depth-first search that skips invisible views along with their whole subtree, and returns
	 * the first TextView whose text equals text, or null.
	 */
	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The request lines that went to path ("GET /index/getNbaIndex.do pageNo=1&pageSize=20"). */
	protected List<String> requestsTo(String path) {
		List<String> list = new ArrayList<String>();
		for (String r : requests()) {
			// Repeated slashes are collapsed before the second space-separated field is taken, so
			// a line such as "GET //review/x q" still matches the path review/x.
			if (r.replaceAll("/{2,}", "/").split(" ")[1].equals("/" + path)) {
				list.add(r);
			}
		}
		return list;
	}
}
