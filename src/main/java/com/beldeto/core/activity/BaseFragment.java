/*
 * Gives each fragment the application object and a reusable loading dialog. The fragment's
 * onCreateView is expected to return setRootView, so views are inflated, looked up and then
 * filled. onAttach runs before onCreateView, so mApplication is set when initView and initData
 * run.
 */
package com.beldeto.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.beldeto.core.application.BaseApplication;
import com.beldeto.core.image.CacheImageUtil;

/**
 * Base of the app's fragments. onCreateView returns setRootView(inflater, layout), which inflates
 * the layout, then runs initView(root) and initData().
 */
public abstract class BaseFragment extends Fragment {

	protected BaseApplication mApplication;

	private ProgressDialog mLoadingDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mApplication = (BaseApplication) activity.getApplication();
	}

	public View setRootView(LayoutInflater inflater, int layoutResId) {
		// The view is inflated without a parent; the fragment manager attaches the returned view
		// itself.
		View rootView = inflater.inflate(layoutResId, null);
		// initView comes before initData so that loading code can already use the views found
		// here.
		initView(rootView);
		initData();
		return rootView;
	}

	protected abstract void initView(View rootView);

	protected abstract void initData();

	public void showLoadingDialog(int resId) {
		// The dialog is built on the first call only and reused; getActivity must be non-null, so
		// call this while the fragment is attached.
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(getActivity());
		}
		mLoadingDialog.setMessage(getString(resId));
		mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		// The check makes a call safe when no dialog was ever shown.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/** Loads url into view, defaultResId meanwhile; sampleSize as in AsyncImageLoader. */
	public void setImageRoundLoader(Context context, int defaultResId, int sampleSize,
			ImageView view, String url) {
		// The context is passed on, but the shared loader uses only view, url, defaultResId and
		// sampleSize.
		CacheImageUtil.setCacheImageLoad(context, defaultResId, sampleSize, view, url);
	}
}
