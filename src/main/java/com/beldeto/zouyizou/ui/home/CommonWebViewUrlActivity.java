/*
 * Shows a web page whose URL arrives in the INTENT_URL extra, under a fixed title, with JavaScript
 * and zoom turned on. initView reads the URL and configures the WebView, and initData then loads
 * it, so the extra is read before the load. Links stay inside the WebView, except tel: links,
 * which are handed to the system through an ACTION_VIEW intent.
 */
package com.beldeto.zouyizou.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

public class CommonWebViewUrlActivity extends BaseCommonActivityWithFragment {
	/**
	 * Extra keys for callers; of the three, only INTENT_URL is read in this class.
	 */
	public static String INTENT_URL = "intent_url";
	public static String INTENT_TITLE = "intent_title";
	public static String INTENT_BEAN = "intent_bean";
	private WebView webView;
	private TopTitleLayout toptitlelayout;
	private ProgressBar web_progress;
	private String loadFile;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_webview_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		toptitlelayout = (TopTitleLayout) findViewById(R.id.title_layout);
		toptitlelayout.getLeftButton().setVisibility(View.VISIBLE);
		loadFile = getIntent().getStringExtra(INTENT_URL);
		toptitlelayout.setTitle("活动详情");
		webView = (WebView) findViewById(R.id.webview);
		web_progress = (ProgressBar) findViewById(R.id.web_progress);
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		ws.setDefaultTextEncodingName("utf-8");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the progress bar each time a page finishes loading.
				web_progress.setVisibility(View.INVISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A tel: URI becomes an ACTION_VIEW intent, and every other URL is loaded in this
				// same WebView. Returning true in both cases tells the WebView that the navigation
				// was handled here.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
				else {
					view.loadUrl(url);
				}
				return true;
			}
		});

	}

	@Override
	protected void initData() {
		
		// loadFile was set from the intent in initView, which runs before this method.
		webView.loadUrl(loadFile);
	}
}
