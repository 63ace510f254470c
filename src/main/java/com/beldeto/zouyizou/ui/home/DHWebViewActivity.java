/*
 * Web screen that loads the URL from the "url" extra in a WebView with JavaScript and zoom turned
 * on, and keeps every link inside it. A "fromtype" extra equal to "home" hides the title bar. The
 * "title" extra sets the title text, with a fixed default when it is empty. A separate close image
 * finishes the activity. initView reads the extras and sets up the view before initData loads the
 * page.
 */
package com.beldeto.zouyizou.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

public class DHWebViewActivity extends BaseCommonActivityWithFragment {
	private WebView webView;
	private TopTitleLayout toptitlelayout;
	private ProgressBar web_progress;
	private String url;
	private String from;
	private String title;
	private View title_layout;
	private ImageView image_close;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dh_webview_url_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		toptitlelayout = (TopTitleLayout) findViewById(R.id.title_layout);
		toptitlelayout.getLeftButton().setVisibility(View.VISIBLE);
		image_close = (ImageView)findViewById(R.id.image_close);
		image_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		url = getIntent().getStringExtra("url");
		from = getIntent().getStringExtra("fromtype");
		title = getIntent().getStringExtra("title");
		
		// from is checked for null first because the extra may be absent; any other value, or
		// none, shows the title bar.
		if((from!=null)&&(from.equals("home"))){
			toptitlelayout.setVisibility(View.GONE);
		}else {
			toptitlelayout.setVisibility(View.VISIBLE);
		}
		// When StringUtil.isEmpty reports the title as empty, the fixed default title is used.
		if(!StringUtil.isEmpty(title)){
			toptitlelayout.setTitle(title);
		}else {
			toptitlelayout.setTitle("网页");
		}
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
				web_progress.setVisibility(View.INVISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every URL, whatever its scheme, is loaded in this WebView; unlike
				// CommonWebViewUrlActivity, there is no tel: branch. Returning true marks the
				// navigation as handled.
				view.loadUrl(url);
				return true;
			}
		});

	}

	@Override
	protected void initData() {
		
		webView.loadUrl(url);
	}
}
