/*
 * Draws one circle per page of the attached pager and fills the current page's circle. It
 * registers itself as the pager's page change listener, which replaces any listener set before.
 * With no pager or no adapter the count is 0, so it measures only padding plus 2 and draws
 * nothing.
 */
package com.beldeto.core.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of a ViewPager, the current page's filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private ViewPager mViewPager;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Radius of 3dp; at density 2 that is 6 pixels.
		mRadius = 3 * density;
		mFillPaint.setColor(Color.WHITE);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		mStrokePaint.setStrokeWidth(density);
		mStrokePaint.setColor(0x88FFFFFF);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
		// The page count may differ from before, so the view is measured and drawn again.
		notifyDataSetChanged();
	}

	/** Call after the pager's adapter changed its page count. */
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	private int pageCount() {
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = pageCount();
		// Each circle is 2r wide with a 2r gap between circles, plus 2 pixels for the stroke; for
		// example, 3 pages with r = 6 give 36 + 24 + 2 = 62, plus padding.
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius
				+ Math.max(0, count - 1) * mRadius * 2 + 2);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 2);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = pageCount();
		if (count == 0) {
			return;
		}
		// The distance from one centre to the next is one diameter plus one gap.
		float step = 4 * mRadius;
		float rowWidth = count * 2 * mRadius + (count - 1) * 2 * mRadius;
		// Centres the row in the content area, then adds r to reach the first centre; for example,
		// width 100, no padding and rowWidth 60 give 20 + 6 = 26.
		float left = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2 + mRadius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		int current = mViewPager.getCurrentItem();
		for (int i = 0; i < count; i++) {
			float cx = left + i * step;
			// The current circle is filled first, so the outline drawn next sits on top of it.
			if (i == current) {
				canvas.drawCircle(cx, cy, mRadius, mFillPaint);
			}
			canvas.drawCircle(cx, cy, mRadius, mStrokePaint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
