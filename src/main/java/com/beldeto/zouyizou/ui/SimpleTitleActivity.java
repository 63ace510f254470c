package com.beldeto.zouyizou.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

/**
 * Base of the plain screens that the app only opens: the title bar with its back button over an
 * empty content frame (layout common_title_activity). The title is the string extra named by
 * titleExtra, or defaultTitle when that extra is missing or empty.
 */
public abstract class SimpleTitleActivity extends FragmentActivity {

	private final String titleExtra;
	private final String defaultTitle;
	protected FrameLayout mContent;

	protected SimpleTitleActivity(String titleExtra, String defaultTitle) {
		this.titleExtra = titleExtra;
		this.defaultTitle = defaultTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_title_activity);
		TopTitleLayout topTitle = (TopTitleLayout) findViewById(R.id.top_title);
		topTitle.getLeftButton().setVisibility(View.VISIBLE);
		topTitle.getLeftButton().setImageResource(R.drawable.back);
		topTitle.setTitle(titleFromIntent());
		mContent = (FrameLayout) findViewById(R.id.content);
	}

	private String titleFromIntent() {
		String title = titleExtra == null ? null : getIntent().getStringExtra(titleExtra);
		return StringUtil.isEmpty(title) ? defaultTitle : title;
	}

	/** Puts one centred line of text into the content frame. */
	protected void showText(String text) {
		TextView textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		mContent.addView(textView);
	}

	/** Shows the picture at url in the content frame, the default image while it loads. */
	protected void showPicture(String url) {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mContent.addView(imageView);
		CacheImageUtil.setCacheImageLoad(this, R.drawable.default_big, 0, imageView, url);
	}
}
