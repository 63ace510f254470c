/*
 * An ImageView that falls back to a system sync icon when no drawable is set, and spins it
 * endlessly from start until stop.
 */
package com.beldeto.zouyizou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A refresh button whose icon spins between start() and stop().
 */
public class RefreshView extends ImageView {

	public RefreshView(Context context) {
		this(context, null);
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getDrawable() == null) {
			setImageResource(android.R.drawable.ic_popup_sync);
		}
	}

	public void start() {
		// Pivots at half the width and height so the icon turns in place; linear interpolation
		// keeps each 800 ms turn at an even speed.
		RotateAnimation spin = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		spin.setDuration(800);
		spin.setRepeatCount(Animation.INFINITE);
		spin.setInterpolator(new LinearInterpolator());
		startAnimation(spin);
	}

	public void stop() {
		clearAnimation();
	}
}
