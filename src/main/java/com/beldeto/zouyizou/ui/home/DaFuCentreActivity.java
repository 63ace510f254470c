/*
 * Shows server-provided HTML in a WebView under a title taken from the "name" extra. The "choose"
 * extra, 1 by default, picks the service type to request. initData starts a background task that
 * calls getSmartServiceData with that type and loads the returned content once it arrives.
 */
package com.beldeto.zouyizou.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.SmartServiceInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

public class DaFuCentreActivity extends BaseCommonActivityWithFragment{
	TopTitleLayout mTopTitle;
	WebView mWebView;
	private String name;
	/**
	 * Service type sent to the API; initView replaces this starting value with the extra, whose
	 * default is also 1.
	 */
	private int CHOOSE = 1;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.visitor_centre_activity);
	}

	@Override
	protected void initView() {
		name = getIntent().getStringExtra("name");
		CHOOSE = getIntent().getIntExtra("choose", 1);
		mTopTitle = (TopTitleLayout) findViewById(R.id.visitor_centre_activity_toptitle);
		mTopTitle.getLeftButton().setVisibility(View.VISIBLE);
		mTopTitle.setTitle(name);
		mWebView = (WebView)findViewById(R.id.visitor_centre_activity_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void initData() {
		new GetSmartServiceDataTask(this, R.string.loading, CHOOSE).execute();
	}

	class GetSmartServiceDataTask extends CommonAsyncTask<SmartServiceInfo> {
		/**
		 * Stored at construction, so the background call uses the value given when the task was
		 * created.
		 */
		private int serviceType;
		public GetSmartServiceDataTask(Context context, int resid, int serviceType) {
			super(context, resid);
			this.serviceType = serviceType;
		}
		@Override
		public void onAfterDoInBackgroup(SmartServiceInfo info) {
			// A null info or null content leaves the WebView unchanged.
			if (info != null && info.getContent() != null)
				mWebView.loadData(info.getContent(), "text/html;charset=utf-8", null);
		}

		@Override
		public SmartServiceInfo onDoInBackgroup() throws NetworkUnavailableException, HttpApiException, HttpParseException {
			return ZHApplication.getInstance().getApi().getSmartServiceData(serviceType);
		}
	}
}
