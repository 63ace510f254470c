/*
 * Rotates ad titles: setData builds one single-line TextView per ad, and a self-reposting Runnable
 * calls showNext every 3000 ms, sliding the old title out the top as the next enters from below.
 * Rotation runs only while attached with two or more titles.
 */
package com.beldeto.zouyizou.util;

import java.util.List;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.beldeto.zouyizou.model.Ad;

/**
 * The home news ticker: shows the titles one at a time, each scrolling up to make way for the
 * next, while the view is attached to a window.
 */
public class ScrollTopView extends ViewAnimator {

	private static final int INTERVAL = 3000;
	private static final int DURATION = 500;

	/**
	 * Reposts itself after each flip, so one post keeps the rotation going until removeCallbacks
	 * stops it.
	 */
	private final Runnable flip = new Runnable() {
		@Override
		public void run() {
			showNext();
			postDelayed(this, INTERVAL);
		}
	};

	public ScrollTopView(Context context) {
		this(context, null);
	}

	public ScrollTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	/**
	 * Offsets are fractions of the view's own height: 1 to 0 enters from just below, 0 to -1
	 * leaves through the top.
	 */
	private static Animation slide(float fromY, float toY) {
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
				Animation.RELATIVE_TO_SELF, toY);
		a.setDuration(DURATION);
		return a;
	}

	/**
	 * Replaces the titles shown; with more than one they rotate.
	 */
	public void setData(List<Ad> list) {
		removeAllViews();
		for (Ad ad : list) {
			TextView text = new TextView(getContext());
			text.setText(ad.getTitle());
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setGravity(Gravity.CENTER_VERTICAL);
			addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		schedule();
	}

	private void schedule() {
		// Removing first keeps at most one flip pending, so repeated setData or attach calls do
		// not speed the rotation up.
		removeCallbacks(flip);
		if (isAttachedToWindow() && getChildCount() > 1) {
			postDelayed(flip, INTERVAL);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		schedule();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(flip);
	}
}
