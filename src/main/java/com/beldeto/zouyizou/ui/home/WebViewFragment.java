/*
 * Hosts a WebView in a fragment whose title bar depends on the host activity's intent extras. A
 * fromtype of home hides the whole top layout, and an empty title falls back to a fixed default.
 * initView configures the WebView with JavaScript, zoom, no caching and a client that keeps
 * navigation inside the view. initData needs that webView; it loads a fixed panorama address in
 * place of the url read from the intent. A progress bar stays up until a page first finishes, and
 * load errors switch the view to a bundled asset page.
 */
package com.beldeto.zouyizou.ui.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.beldeto.core.activity.BaseFragment;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

public class WebViewFragment extends BaseFragment {
	private WebView webView;
	private String url,title,from;

	View top_layout;
	private TopTitleLayout toptitlelayout;
	private View title_layout;
	private ProgressBar web_progress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return setRootView(inflater, R.layout.webview_url_layout);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		url = "http://pano.example/32010006/";
		webView.loadUrl(url);
	}

	@Override
	protected void initView(View rootView) {
		top_layout = rootView.findViewById(R.id.top_layout);
		toptitlelayout = (TopTitleLayout)rootView.findViewById(R.id.title_layout);
		// The left title button is hidden in this fragment.
		toptitlelayout.getLeftButton().setVisibility(View.GONE);
		web_progress = (ProgressBar)rootView.findViewById(R.id.web_progress);
		url = getActivity().getIntent().getStringExtra("url");
		from = getActivity().getIntent().getStringExtra("fromtype");
		title = getActivity().getIntent().getStringExtra("title");
		// from is null-checked first because the fromtype extra may be absent from the intent.
		if(from!=null && from.equals("home")){
			top_layout.setVisibility(View.GONE);
		}
		if(!StringUtil.isEmpty(title)){
			toptitlelayout.setTitle(title);
		}else{
			toptitlelayout.setTitle("虚拟游");
		}
		
		webView = (WebView) rootView.findViewById(R.id.webview);
		
		// Transparent, so the layout background shows through until the page
		// paints.
		webView.setBackgroundColor(Color.TRANSPARENT);
		final WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// Exposes a back object to page scripts; scripts can only reach it because JavaScript is
		// enabled on the line above.
		webView.addJavascriptInterface(new back(), "back");
		ws.setSupportZoom(true);
		// Every load goes to the network instead of the cache.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);

		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		ws.setDefaultTextEncodingName("utf-8");

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
	}

	public class MyWebViewClient extends WebViewClient {

		/**
		 * Loads each followed link in this same WebView and returns true to mark it handled, so no
		 * outside browser is opened.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// onPageStarted never shows the bar again, so it only covers the first load.
			web_progress.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Replaces the failed page with index.html from the app's bundled assets.
			String errorHtml = "file:///android_asset/index.html";
			webView.loadUrl(errorHtml);
		}
	}

	private String errorHtml;

	public final class back {
		@JavascriptInterface
		public void gohome() {

		}
	}
}
