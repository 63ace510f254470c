/*
 * Wraps a ListView that the base class places between its header and footer lines. A footer
 * refresh starts when a real scroll comes to rest on the last row while no refresh runs. Pull-down
 * is allowed only when the first row sits at its top.
 */
package com.beldeto.core.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh; scrolling to the last row starts a footer refresh. Item
 * clicks report positions in the adapter's data (header views of the ListView not counted).
 */
public class PullToRefreshListView extends PullToRefreshBase {

	private final ListView mListView;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
		// Child 0 is the header line, child 1 the ListView passed to super, and child 2 the footer
		// line.
		mListView = (ListView) getChildAt(1);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Set by any non-idle state, so reaching idle without having moved never triggers a
			// load.
			private boolean mScrolled;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != SCROLL_STATE_IDLE) {
					mScrolled = true;
					return;
				}
				// getCount includes any header and footer views; for example, with 25 rows the
				// load starts when position 24 is visible.
				if (mScrolled && !isRefreshing() && view.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					footerRefreshing();
				}
				mScrolled = false;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
	}

	/** The wrapped ListView. */
	public ListView getActureListView() {
		return mListView;
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With one header view, clicked position 3 gives index 2; header clicks (negative
				// index) and footer clicks are dropped.
				int index = position - mListView.getHeaderViewsCount();
				int dataCount = mListView.getCount() - mListView.getHeaderViewsCount()
						- mListView.getFooterViewsCount();
				if (index >= 0 && index < dataCount) {
					listener.onItemClick(parent, view, index, id);
				}
			}
		});
	}

	@Override
	protected boolean isReadyForPullDown() {
		// An empty or not yet laid out list counts as at its top.
		if (mListView.getCount() == 0 || mListView.getChildCount() == 0) {
			return true;
		}
		// The first row must be showing, and its top must not be scrolled above the top padding.
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}
}
