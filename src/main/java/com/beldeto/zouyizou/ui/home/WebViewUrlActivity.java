/*
 * Opens the web page named by the INTENT_URL extra, with a title taken from INTENT_TITLE. When an
 * INTENT_BEAN RecommendInfo is passed, the bean configures optional share and action buttons.
 * initView reads the extras, wires the buttons and configures the WebView, and initData then loads
 * the URL. The share button builds an OnekeyShare whose text embeds the title and the page URL.
 * The action button opens the bean's related URL in CommonWebViewUrlActivity when its relate type
 * is 2. Links stay inside the WebView, except tel: links, which are handed to the dialer.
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
import android.widget.Button;
import android.widget.ProgressBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.zouyizou.model.RecommendInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

public class WebViewUrlActivity extends BaseCommonActivityWithFragment {
	/**
	 * Intent extra keys that callers use to pass the page URL, its title and a RecommendInfo bean.
	 */
	public static String INTENT_URL = "intent_url";
	public static String INTENT_TITLE = "intent_title";
	public static String INTENT_BEAN = "intent_bean";
	private WebView webView;
	private String title, loadFile;
	private Button btn_share, btn_add;
	private TopTitleLayout toptitlelayout;
	private RecommendInfo recInfo;
	private View btn_layout;
	private ProgressBar web_progress;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		btn_layout = findViewById(R.id.btn_layout);
		btn_add = (Button) findViewById(R.id.btn_add);
		btn_share = (Button) findViewById(R.id.btn_share);
		
		toptitlelayout = (TopTitleLayout) findViewById(R.id.title_layout);
		toptitlelayout.getLeftButton().setVisibility(View.VISIBLE);
		title = getIntent().getStringExtra(INTENT_TITLE);
		loadFile = getIntent().getStringExtra(INTENT_URL);
		recInfo = (RecommendInfo)getIntent().getSerializableExtra(INTENT_BEAN);
		// The button row shows only for a bean whose isShowBut is "1"; without a bean the row is
		// hidden.
		if(recInfo!=null && recInfo.getIsShowBut().equals("1")){
			btn_layout.setVisibility(View.VISIBLE);
		}else{
			btn_layout.setVisibility(View.GONE);
		}
		if(recInfo!=null){
			// The action button's text comes from the bean; with no bean, the layout's default
			// text stays.
			btn_add.setText(recInfo.getButContent());
		}
		
		btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share message embeds title and loadFile as read in initView, and every link
				// and image field of the share points at loadFile.
				OnekeyShare oks = new OnekeyShare();
				oks.setTitle("【溧水旅游】");
				oks.setComment("别说我没告诉你,【溧水旅游】活动"+title+"开始了，大家都在抢，迟了就没了！ 详情地址："+loadFile+"快下载【溧水旅游】APP吧！http://www.baidu.com");
				
				oks.setText("别说我没告诉你,【溧水旅游】活动"+title+"开始了，大家都在抢，迟了就没了！ 详情地址："+loadFile+"快下载【溧水旅游】APP吧！http://www.baidu.com");
				
				//分享的链接
				oks.setTitleUrl(loadFile);
				//给微信分享的图片
				oks.setImageUrl(loadFile);
				//给QQ分享的网址
				oks.setUrl(loadFile);
				oks.setTitleUrl(loadFile);
				oks.setUrl(loadFile);
				oks.setSiteUrl(loadFile);
				oks.setSite("溧水旅游");
				// show then opens the share flow from this activity.
				oks.setSilent(false);
				oks.show(WebViewUrlActivity.this);
			}
		});
		btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only relate type "2" navigates: it opens butRelateContent as a URL in
				// CommonWebViewUrlActivity.
				if(recInfo.getButRelateType().equals("1")){
				}else if(recInfo.getButRelateType().equals("2")){
					Intent intent = new Intent(WebViewUrlActivity.this, CommonWebViewUrlActivity.class);
					intent.putExtra(CommonWebViewUrlActivity.INTENT_URL, recInfo.getButRelateContent());
					startActivity(intent);
				}else if(recInfo.getButRelateType().equals("3")){

				}
			}
		});
		// Titles longer than 8 characters are cut to their first 8 plus "...".
		if (title != null && title.length() > 8) {
			toptitlelayout.setTitle(title.substring(0, 8) + "...");
		} else {
			toptitlelayout.setTitle(title);
		}

		webView = (WebView) findViewById(R.id.webview);
		web_progress = (ProgressBar)findViewById(R.id.web_progress);
		

		// Transparent, so the layout background shows through until the page paints.
		webView.setBackgroundColor(Color.TRANSPARENT);
		final WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(true);

		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		ws.setDefaultTextEncodingName("utf-8");

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the progress bar once any page finishes; nothing shown here makes it
				// visible again.
				web_progress.setVisibility(View.INVISIBLE);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// phone links go to the dialer, everything else stays in the WebView
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				// Returns true in both branches because the URL has already been dispatched by
				// hand.
				return true;
			}
		});

	}

	@Override
	protected void initData() {
		// loadFile is the INTENT_URL extra read in initView, so initView must run first.
		webView.loadUrl(loadFile);
	}
}
