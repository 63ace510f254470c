package com.beldeto.core.task;

import java.util.List;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.beldeto.core.adapter.BaseListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.pullrefresh.PullToRefreshListView;
import com.beldeto.core.util.RefreshInfo;

/**
 * Loads one page of a list. When started it sets the RefreshInfo's page (1 when refresh is
 * true, the next page otherwise) so onDoInBackgroup can read it. Afterwards, on the main thread:
 * a refresh calls onAfterRefresh (by default: replace the adapter's rows), a next page is
 * appended to the adapter, a failure restores the page and calls one of the error hooks (by
 * default a short toast; the list stays as it was). In every case the list's pull state ends.
 */
public abstract class BaseListAsyncTask<T> {

	private static final String TAG = "BaseListAsyncTask";

	private final Context mTaskContext;
	private final PullToRefreshListView mTaskListView;
	private final RefreshInfo mTaskRefreshInfo;
	private final BaseListAdapter<T> mTaskAdapter;
	private boolean mTaskIsRefresh;
	private int mTaskOldPage;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public BaseListAsyncTask(Context context, PullToRefreshListView listView,
			RefreshInfo listRefresh, BaseListAdapter adapter) {
		mTaskContext = context;
		mTaskListView = listView;
		mTaskRefreshInfo = listRefresh;
		mTaskAdapter = adapter;
	}

	public abstract List<T> onDoInBackgroup() throws NetworkUnavailableException,
			HttpApiException, HttpParseException;

	/** Starts the task; call on the main thread. */
	public void execute() {
		mTaskIsRefresh = mTaskRefreshInfo.refresh;
		mTaskOldPage = mTaskRefreshInfo.page;
		mTaskRefreshInfo.page = mTaskIsRefresh ? 1 : mTaskOldPage + 1;
		new AsyncTask<Void, Void, List<T>>() {
			private Exception mError;

			@Override
			protected List<T> doInBackground(Void... params) {
				try {
					return onDoInBackgroup();
				} catch (Exception e) {
					mError = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<T> result) {
				taskFinished(result, mError);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void taskFinished(List<T> result, Exception error) {
		try {
			if (error != null) {
				Log.w(TAG, "request failed", error);
				mTaskRefreshInfo.page = mTaskOldPage;
				if (error instanceof NetworkUnavailableException) {
					onNetworkUnavailable();
				} else if (error instanceof HttpParseException) {
					onParseError();
				} else {
					onHttpRequestError();
				}
			} else if (mTaskIsRefresh) {
				onAfterRefresh(result);
			} else if (result == null || result.isEmpty()) {
				// nothing on that page: ask for it again next time
				mTaskRefreshInfo.page = mTaskOldPage;
			} else if (mTaskAdapter != null) {
				mTaskAdapter.addAll(result);
				mTaskAdapter.notifyDataSetChanged();
			}
		} finally {
			if (mTaskListView != null) {
				mTaskListView.onRefreshComplete();
			}
		}
	}

	/** After a refresh: the adapter shows exactly the first page. */
	protected void onAfterRefresh(List<T> result) {
		if (mTaskAdapter != null) {
			mTaskAdapter.clear();
			mTaskAdapter.addAll(result);
			mTaskAdapter.notifyDataSetChanged();
		}
	}

	protected void onNetworkUnavailable() {
		Toast.makeText(mTaskContext, "网络不可用，请检查网络", Toast.LENGTH_SHORT).show();
	}

	protected void onHttpRequestError() {
		Toast.makeText(mTaskContext, "服务器请求失败", Toast.LENGTH_SHORT).show();
	}

	protected void onParseError() {
		Toast.makeText(mTaskContext, "数据解析失败", Toast.LENGTH_SHORT).show();
	}
}
