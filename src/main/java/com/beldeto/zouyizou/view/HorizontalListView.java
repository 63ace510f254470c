/*
 * Lays every adapter row side by side and scrolls by moving scrollX: onMeasure sums row widths,
 * onLayout places rows left to right and records the content width, and clamp holds scrollX
 * between 0 and content width minus view width. A GestureDetector sees each touch after normal
 * dispatch; drags scroll directly, flings run an OverScroller read back in computeScroll, and taps
 * become item clicks.
 */
package com.beldeto.zouyizou.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list laid out left to right that scrolls sideways by drag or fling. Every row of the adapter
 * is built when the data changes; meant for short lists.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mContentWidth;
	private final OverScroller mScroller;
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new OverScroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling as the finger lands, so a new drag starts from where the
				// list shows now.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getParent() != null) {
					// Once a drag begins, the parent stops intercepting, so the rest of the
					// gesture stays with this list.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// dx is the distance since the last event, positive when the finger moves left, so
				// adding it moves the content with the finger.
				scrollTo(clamp(getScrollX() + (int) dx), 0);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// Velocity is negated because a leftward fling (negative vx) must increase
				// scrollX; the bounds 0 and maxScroll stop the fling at either end.
				mScroller.fling(getScrollX(), 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int x = (int) e.getX() + getScrollX();
				int y = (int) e.getY();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()
							&& y >= child.getTop() && y < child.getBottom()) {
						// The child index equals the adapter position because rebuild adds one
						// child per position in order.
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		scrollTo(0, 0);
		rebuild();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** Scrolls the row at this position to the left edge. */
	@Override
	public void setSelection(int position) {
		if (position >= 0 && position < getChildCount()) {
			mScroller.forceFinished(true);
			// Subtracting the left padding brings the row's left edge to the padding edge; clamp
			// stops short when the row is too near the end to get there.
			scrollTo(clamp(getChildAt(position).getLeft() - getPaddingLeft()), 0);
		}
	}

	private void rebuild() {
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = generateDefaultLayoutParams();
			}
			addViewInLayout(child, -1, lp, true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int padV = getPaddingTop() + getPaddingBottom();
		int contentW = getPaddingLeft() + getPaddingRight();
		int maxH = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// Rows with a fixed width keep it; any other width, including MATCH_PARENT, is
			// measured unbounded so the row takes its natural width.
			int childW = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childH = getChildMeasureSpec(heightMeasureSpec, padV, lp.height);
			child.measure(childW, childH);
			contentW += child.getMeasuredWidth();
			maxH = Math.max(maxH, child.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(contentW, widthMeasureSpec),
				resolveSize(maxH + padV, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x + getPaddingRight();
		// Re-clamps after layout because a new width or fewer rows can leave the old scrollX past
		// the end.
		scrollTo(clamp(getScrollX()), 0);
	}

	private int maxScroll() {
		// Zero when the content fits, e.g. 300 px of content in a 400 px view, so nothing scrolls.
		return Math.max(0, mContentWidth - getWidth());
	}

	private int clamp(int scrollX) {
		return Math.max(0, Math.min(scrollX, maxScroll()));
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(clamp(mScroller.getCurrX()), 0);
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return mContentWidth;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children get the event first; the gesture detector still sees every event, so a drag
		// starting on a clickable row scrolls the list.
		return mGesture.onTouchEvent(ev) || handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
