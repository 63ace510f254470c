package com.beldeto.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a header line, a scrolling view and a footer line. Pulling down while the
 * view is at its top and releasing far enough starts a header refresh; the subclass starts a
 * footer refresh (next page). Either shows its line until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	public interface OnRefreshListener {
		/** Reload from the first page. */
		void onHeaderRefresh();

		/** Load the next page. */
		void onFooterRefresh();
	}

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private final int mTouchSlop;
	/** Header height a pull must reach to start a refresh. */
	private final int mPullDistance;
	private OnRefreshListener mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mBeingDragged;
	private float mInitialMotionY;

	protected PullToRefreshBase(Context context, AttributeSet attrs, View refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderView = createLine(context);
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		mFooterView = createLine(context);
		mFooterView.setText("正在加载...");
		mFooterView.setVisibility(GONE);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mPullDistance));
	}

	private static TextView createLine(Context context) {
		TextView line = new TextView(context);
		line.setGravity(Gravity.CENTER);
		return line;
	}

	/** true when the scrolling view shows its first row from the top (or is empty). */
	protected abstract boolean isReadyForPullDown();

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	protected boolean isRefreshing() {
		return mRefreshing;
	}

	/** Shows the header line and asks the listener to reload. */
	public void headerRefreshing() {
		mRefreshing = true;
		mHeaderView.setText("正在刷新...");
		setHeaderHeight(mPullDistance);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onHeaderRefresh();
		}
	}

	/** Shows the footer line and asks the listener for the next page. */
	public void footerRefreshing() {
		mRefreshing = true;
		mFooterView.setVisibility(VISIBLE);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onFooterRefresh();
		}
	}

	/** Ends a header or footer refresh. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mBeingDragged = false;
		setHeaderHeight(0);
		mFooterView.setVisibility(GONE);
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.height = height;
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - mInitialMotionY > mTouchSlop && isReadyForPullDown()) {
				mBeingDragged = true;
			}
			break;
		default:
			mBeingDragged = false;
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mInitialMotionY = ev.getY();
			return isReadyForPullDown();
		case MotionEvent.ACTION_MOVE:
			if (!mBeingDragged && ev.getY() - mInitialMotionY > mTouchSlop && isReadyForPullDown()) {
				mBeingDragged = true;
			}
			if (mBeingDragged) {
				int pulled = Math.max(0, (int) ((ev.getY() - mInitialMotionY) / 2));
				mHeaderView.setText(pulled >= mPullDistance ? "松开刷新" : "下拉刷新");
				setHeaderHeight(pulled);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				if (mHeaderView.getLayoutParams().height >= mPullDistance) {
					headerRefreshing();
				} else {
					setHeaderHeight(0);
				}
			}
			return true;
		default:
			return false;
		}
	}
}
