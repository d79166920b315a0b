/*
 * A mix of static UI and text helpers: relative post-time text, sizing a ListView or a one-row
 * GridView to its full content inside a scroll container, taking focus, SharedPreferences and
 * progress-dialog shortcuts, and a phone-number check. The measuring methods need an adapter set
 * first and work by creating and measuring every item view.
 */
package com.lb.android.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Util {

	/**
	 * Durations in milliseconds, used by getTime to pick the unit.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Compiled once and reused by isPhone.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3458][0-9]{9}$");

	/**
	 * 发表时间的显示：刚刚、N分钟前、N小时前、N天前（一周内），更早的同一年显示 "MM-dd HH:mm"，否则 "yyyy-MM-dd"。
	 *
	 * @param time 毫秒时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(long time) {
		long diff = System.currentTimeMillis() - time;
		// A timestamp in the future, for example from a fast server clock, is treated as just now.
		if (diff < 0) {
			diff = 0;
		}
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			// Integer division rounds down: 90 minutes ago gives "1小时前" in the next branch, and
			// 59.9 minutes gives "59分钟前".
			return diff / MINUTE + "分钟前";
		}
		if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		if (diff < 7 * DAY) {
			return diff / DAY + "天前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		Calendar now = Calendar.getInstance();
		// Past one week the text switches to an absolute date, with the year shown only if it
		// differs from the current year.
		String pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
		// A new formatter is made on each call, so callers on different threads do not share one.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/**
	 * 让 ScrollView 里的 ListView 显示全部行：高度设为所有行高之和加分割线和上下内边距。
	 * Call it after setAdapter (and again when the data changes).
	 */
	public static void setListViewHei(ListView listView) {
		if (listView == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Before the first layout the ListView has width 0, so rows are measured with an
		// unspecified width and may wrap differently from how they finally show.
		int widthSpec = getWidthSpec(listView);
		int totalHeight = 0;
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each row is created fresh without a recycled view, so this costs one inflate per
			// row; for long lists this runs slowly.
			View item = adapter.getView(i, null, listView);
			if (item == null) {
				continue;
			}
			// measure() on a view with no layout params can fail inside some row layouts, so plain
			// match-parent/wrap-content params are given first.
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		// n rows have n-1 dividers: for 3 rows of 100 px, divider 2 and padding 10+10, the height
		// is 300+4+20 = 324.
		if (count > 1) {
			totalHeight += listView.getDividerHeight() * (count - 1);
		}
		totalHeight += listView.getPaddingTop() + listView.getPaddingBottom();

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
		} else {
			params.height = totalHeight;
		}
		listView.setLayoutParams(params);
	}

	/**
	 * 横向一排的 GridView（列数已由 setNumColumns 设好）：每列宽取第一项的宽度，
	 * GridView 的宽度设为各列宽加列间距之和，高度设为最高一项的高度，放在 HorizontalScrollView 里可横向滑动。
	 */
	public static void setGridViewWh(GridView gridView) {
		if (gridView == null) {
			return;
		}
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// count is at least 1 here, so count-1 for the spacing below is never negative.
		int count = adapter.getCount();
		int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int columnWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, gridView);
			if (item == null) {
				continue;
			}
			item.measure(unspecified, unspecified);
			if (i == 0) {
				// All columns take the first item's width; if the first item view is null, the
				// width stays 0.
				columnWidth = item.getMeasuredWidth();
			}
			maxHeight = Math.max(maxHeight, item.getMeasuredHeight());
		}
		int spacing = gridView.getHorizontalSpacing();
		// For 4 items 150 px wide, spacing 10 and no padding: 4*150 + 3*10 = 630 px.
		int width = columnWidth * count + spacing * (count - 1)
				+ gridView.getPaddingLeft() + gridView.getPaddingRight();
		int height = maxHeight + gridView.getPaddingTop() + gridView.getPaddingBottom();

		// NO_STRETCH keeps the columns at the measured width, and setting the column count to the
		// item count puts every item in one row.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setColumnWidth(columnWidth);
		gridView.setNumColumns(count);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, height);
		} else {
			params.width = width;
			params.height = height;
		}
		gridView.setLayoutParams(params);
	}

	/**
	 * 让这个 View 取得焦点（触摸模式下也可以），这样外层 ScrollView 不会滚到下面的列表去，而是停在顶部。
	 */
	public static void setFoucView(View view) {
		if (view == null) {
			return;
		}
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Focus goes to this view only if it is shown and laid out in a focusable place;
		// requestFocus returns false otherwise, and that result is not checked.
		view.requestFocus();
	}

	/**
	 * 私有模式的 SharedPreferences 文件
	 */
	public static SharedPreferences getShared(Context context, String name) {
		// Each call looks up the file by name; the same name returns the same preferences object.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * 一个"加载中"的进度框，点外面不会关掉；由调用者 show / dismiss。
	 */
	public static ProgressDialog getProDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中..");
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 是否是手机号：1 开头，第二位 3、4、5、8，共 11 位数字。null 不是。
	 */
	public static boolean isPhone(String phone) {
		if (phone == null) {
			return false;
		}
		return PHONE.matcher(phone).matches();
	}

	/**
	 * Gives the exact inner width once the view has been laid out, and an unspecified width before
	 * that.
	 */
	private static int getWidthSpec(View view) {
		int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		if (width > 0) {
			return View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		}
		return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	}
}
