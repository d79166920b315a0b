/*
 * Replaces ListView's fast scroller with a section bar. The fast-scroll flag is kept in this
 * class's own field and is not passed to ListView. When the flag is on and the adapter implements
 * SectionIndexer with non-empty sections, draw paints each section label in a 24 dp column on the
 * right. A touch that goes down in that column is consumed, and its y position jumps the list to
 * that section's first row until the finger lifts or the gesture is cancelled.
 */
package com.lb.android.widget.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 带字母索引条的列表：setFastScrollEnabled(true)且适配器实现SectionIndexer时，
 * 在右边画出各分组的索引，按下索引跳到该分组的第一行。
 */
public class IndexableListView extends ListView {
	/** 索引条宽度(dp) **/
	private static final float BAR_WIDTH_DP = 24;
	// 不加初始值：父类构造方法中可能已经调用setFastScrollEnabled
	private boolean mIndexEnabled;
	/**
	 * True from a down inside the bar until the next up or cancel, so moves that leave the bar
	 * keep indexing.
	 */
	private boolean mIndexing;
	private Paint mPaint;

	public IndexableListView(Context context) {
		super(context);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// The superclass is not called, so the built-in fast scroller is never turned on from
		// here.
		mIndexEnabled = enabled;
		invalidate();
	}

	@Override
	public boolean isFastScrollEnabled() {
		return mIndexEnabled;
	}

	private Object[] getSections() {
		ListAdapter adapter = getAdapter();
		if (!mIndexEnabled || !(adapter instanceof SectionIndexer)) {
			return null;
		}
		Object[] sections = ((SectionIndexer) adapter).getSections();
		// Null or empty sections count as no indexer, so both draw and onTouchEvent fall back to
		// plain ListView behaviour.
		return sections == null || sections.length == 0 ? null : sections;
	}

	private float getBarWidth() {
		return BAR_WIDTH_DP * getResources().getDisplayMetrics().density;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Object[] sections = getSections();
		if (sections == null) {
			return;
		}
		if (mPaint == null) {
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setTextAlign(Paint.Align.CENTER);
		}
		float barWidth = getBarWidth();
		// Each label gets an equal slice of the full view height; for example, height 520 with 26
		// sections gives 20 px per slice.
		float itemHeight = (float) getHeight() / sections.length;
		mPaint.setColor(Color.parseColor("#666666"));
		// Text size is the smaller of 80% of the slice height and 60% of the bar width.
		mPaint.setTextSize(Math.min(itemHeight * 0.8f, barWidth * 0.6f));
		float x = getWidth() - barWidth / 2;
		for (int i = 0; i < sections.length; i++) {
			// Centres the text vertically in its slice. ascent is negative, so adding (slice -
			// ascent - descent) / 2 to the slice top puts the baseline where the glyphs sit in the
			// middle.
			float y = itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
			canvas.drawText(String.valueOf(sections[i]), x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Object[] sections = getSections();
		if (sections != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a down inside the right-hand bar starts indexing; every other touch goes to
				// ListView.
				if (ev.getX() >= getWidth() - getBarWidth()) {
					mIndexing = true;
					jumpToSection(sections, ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mIndexing) {
					jumpToSection(sections, ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIndexing) {
					mIndexing = false;
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 跳到y处索引对应分组的第一行 **/
	private void jumpToSection(Object[] sections, float y) {
		// Scales y to a section index; for example, y 250 in a height of 520 with 26 sections
		// gives 12. The clamp keeps drags above or below the view on the first or last section.
		int section = (int) (y / getHeight() * sections.length);
		section = Math.max(0, Math.min(sections.length - 1, section));
		SectionIndexer indexer = (SectionIndexer) getAdapter();
		setSelection(indexer.getPositionForSection(section));
	}
}
