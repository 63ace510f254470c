package com.beldeto.core.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;

/**
 * A request run off the main thread: onDoInBackgroup on a pool thread, then
 * onAfterDoInBackgroup on the main thread with its result, or with null after a failure (a short
 * toast says which). With a message id the task shows a progress dialog while it runs; -1 or
 * the one-argument constructor shows none.
 */
public abstract class CommonAsyncTask<T> {

	private static final String TAG = "CommonAsyncTask";

	private final Context mTaskContext;
	private final int mTaskMessageId;
	private ProgressDialog mTaskDialog;

	public CommonAsyncTask(Context context) {
		this(context, -1);
	}

	public CommonAsyncTask(Context context, int resid) {
		mTaskContext = context;
		mTaskMessageId = resid;
	}

	public abstract T onDoInBackgroup() throws NetworkUnavailableException, HttpApiException,
			HttpParseException;

	public abstract void onAfterDoInBackgroup(T result);

	/** Starts the task; call on the main thread. */
	public void execute() {
		if (mTaskMessageId > 0) {
			mTaskDialog = ProgressDialog.show(mTaskContext, null,
					mTaskContext.getString(mTaskMessageId));
		}
		new AsyncTask<Void, Void, T>() {
			private Exception mError;

			@Override
			protected T doInBackground(Void... params) {
				try {
					return onDoInBackgroup();
				} catch (Exception e) {
					mError = e;
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				taskFinished(result, mError);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void taskFinished(T result, Exception error) {
		if (mTaskDialog != null && mTaskDialog.isShowing()) {
			mTaskDialog.dismiss();
		}
		if (error != null) {
			Log.w(TAG, "request failed", error);
			String msg;
			if (error instanceof NetworkUnavailableException) {
				msg = "网络不可用，请检查网络";
			} else if (error instanceof HttpParseException) {
				msg = "数据解析失败";
			} else {
				msg = "服务器请求失败";
			}
			Toast.makeText(mTaskContext, msg, Toast.LENGTH_SHORT).show();
			result = null;
		}
		onAfterDoInBackgroup(result);
	}
}
