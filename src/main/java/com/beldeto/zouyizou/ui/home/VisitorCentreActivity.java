/*
 * Shows one service page in a WebView. initView enables JavaScript on the WebView, and initData
 * then runs GetSmartServiceDataTask. The task fetches a SmartServiceInfo for service type
 * CUSTOM_CENTER in the background and loads its HTML content into the WebView. R.string.loading is
 * handed to CommonAsyncTask along with the context.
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
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.SmartServiceInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

public class VisitorCentreActivity extends BaseCommonActivityWithFragment {

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.visitor_centre_activity);
	}

	TopTitleLayout mTopTitle;
	WebView mWebView;

	@Override
	protected void initView() {
		mTopTitle = (TopTitleLayout) findViewById(R.id.visitor_centre_activity_toptitle);
		mTopTitle.getLeftButton().setVisibility(View.VISIBLE);
		mTopTitle.setTitle("游客中心");
		mWebView = (WebView) findViewById(R.id.visitor_centre_activity_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
	}

	/**
	 * Service type value sent to getSmartServiceData.
	 */
	private static final int CUSTOM_CENTER = 1;

	@Override
	protected void initData() {
		new GetSmartServiceDataTask(this, R.string.loading, CUSTOM_CENTER)
				.execute();
	}

	class GetSmartServiceDataTask extends CommonAsyncTask<SmartServiceInfo> {

		private int serviceType;

		public GetSmartServiceDataTask(Context context, int resid,
				int serviceType) {
			super(context, resid);
			this.serviceType = serviceType;
		}

		@Override
		public void onAfterDoInBackgroup(SmartServiceInfo result) {
			// Nothing is loaded when the result is null, its content is empty, or its name equals
			// the fixed string checked here; in those cases the WebView stays as it was.
			if (result == null || StringUtil.isEmpty(result.getContent())
					|| "景区引导".equals(result.getName()))
				return;
			// The charset in the MIME type tells the WebView to decode the HTML as UTF-8, and a
			// null encoding means the data is not treated as base64.
			mWebView.loadData(result.getContent(), "text/html;charset=utf-8",
					null);
		}

		@Override
		public SmartServiceInfo onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return ZHApplication.getInstance().getApi()
					.getSmartServiceData(serviceType);
		}

	}
}
