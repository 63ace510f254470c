package com.beldeto.core.view.viewpager;

import java.lang.reflect.Field;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * A ViewPager with a settable page-scroll duration and an auto-flow timer that moves to the next
 * page (wrapping to the first) every time span. With setConsumeTouchEvent(true) it keeps a
 * gesture from its parents (e.g. a list it is a header of) while the finger stays on the pager,
 * and pauses the timer while touched.
 */
public class ViewPagerCustomDuration extends ViewPager {

	/** Gives the offset {left, top} of the pager's container within the container's parent. */
	public interface OnComputeRect {
		int[] extDxy();
	}

	private int mScrollDuration = 250;
	private long mTimeSpan = 5000;
	private boolean mConsumeTouchEvent;
	private OnComputeRect mOnComputeRect;
	private boolean mAutoFlow;
	private final Handler mFlowHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFlowRunnable = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			mFlowHandler.postDelayed(this, mTimeSpan);
		}
	};

	public ViewPagerCustomDuration(Context context) {
		super(context);
		installScroller();
	}

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		installScroller();
	}

	/** ViewPager keeps its Scroller private; replace it with one that uses mScrollDuration. */
	private void installScroller() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					super.startScroll(startX, startY, dx, dy, mScrollDuration);
				}
			});
		} catch (Exception e) {
			Log.w("ViewPagerCustomDuration", "default scroll duration kept: " + e);
		}
	}

	/** Duration of a page change in milliseconds. */
	public void setScrollDuration(int duration) {
		mScrollDuration = duration;
	}

	/** Time between automatic page changes in milliseconds. */
	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		mFlowHandler.removeCallbacks(mFlowRunnable);
		mFlowHandler.postDelayed(mFlowRunnable, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		mAutoFlow = false;
		mFlowHandler.removeCallbacks(mFlowRunnable);
	}

	public void setConsumeTouchEvent(boolean consume) {
		mConsumeTouchEvent = consume;
	}

	public void setOnComputRect(OnComputeRect onComputeRect) {
		mOnComputeRect = onComputeRect;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mConsumeTouchEvent && getParent() != null) {
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				mFlowHandler.removeCallbacks(mFlowRunnable);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isOnPager(ev)) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				if (mAutoFlow) {
					startAutoFlowTimer();
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Whether the finger is on the pager: the pager's rectangle in its container's parent (the
	 * container's offset from OnComputeRect plus the pager's bounds) against the finger's position
	 * in that parent.
	 */
	private boolean isOnPager(MotionEvent ev) {
		if (mOnComputeRect == null || !(getParent().getParent() instanceof View)) {
			return true;
		}
		int[] dxy = mOnComputeRect.extDxy();
		Rect rect = new Rect(dxy[0] + getLeft(), dxy[1] + getTop(), dxy[0] + getRight(),
				dxy[1] + getBottom());
		int[] outer = new int[2];
		((View) getParent().getParent()).getLocationOnScreen(outer);
		return rect.contains((int) ev.getRawX() - outer[0], (int) ev.getRawY() - outer[1]);
	}

	@Override
	protected void onDetachedFromWindow() {
		mFlowHandler.removeCallbacks(mFlowRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}
}
