package com.beldeto.core.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.beldeto.core.application.BaseApplication;
import com.beldeto.core.image.CacheImageUtil;

/**
 * Base of the app's screens. onCreate runs preparedCreate (setContentView, extras), then
 * initView (look up views), then initData (start loading).
 */
public abstract class BaseCommonActivityWithFragment extends FragmentActivity {

	protected BaseApplication mApplication;

	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		preparedCreate(savedInstanceState);
		initView();
		initData();
	}

	protected abstract void preparedCreate(Bundle savedInstanceState);

	protected abstract void initView();

	protected abstract void initData();

	public void showLoadingDialog() {
		openLoadingDialog("加载中...");
	}

	public void showLoadingDialog(int resId) {
		openLoadingDialog(getString(resId));
	}

	private void openLoadingDialog(CharSequence message) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(this);
		}
		mLoadingDialog.setMessage(message);
		mLoadingDialog.show();
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/** Screen width in pixels. */
	public int getDesW() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** Screen height in pixels. */
	public int getDesH() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** Loads url into view, defaultResId meanwhile; sampleSize as in AsyncImageLoader. */
	public void setImage(ImageView view, String url, int defaultResId, int sampleSize) {
		CacheImageUtil.setCacheImageLoad(this, defaultResId, sampleSize, view, url);
	}
}
