/*
 * Builds the title bar in code as a horizontal row: a 48 dp back button, a title that takes the
 * leftover width, and two 48 dp right-hand image buttons that start hidden. Screens reach each
 * child through the getters to change icons, visibility or click handling.
 */
package com.beldeto.zouyizou.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selveno.zouyizou.R;

/**
 * The title bar: back button, title, and two right-hand buttons (hidden until a screen shows
 * them). The back button finishes the host activity unless a screen sets its own listener.
 */
public class TopTitleLayout extends LinearLayout {

	private ImageView leftButton;
	private TextView titleView;
	private ImageView right_first_image;
	private ImageView rightButton;

	public TopTitleLayout(Context context) {
		this(context, null);
	}

	public TopTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Pixel sizes come from dp so the bar keeps its physical size across densities; 48 dp on a
		// 3x screen becomes 144 px.
		int size = dp(48);
		int pad = dp(12);
		setMinimumHeight(size);

		leftButton = new ImageView(context);
		leftButton.setImageResource(R.drawable.back);
		leftButton.setPadding(pad, pad, pad, pad);
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getContext may be a wrapper around the activity, so it is unwrapped instead of
				// cast directly.
				Activity activity = findActivity(getContext());
				if (activity != null) {
					activity.finish();
				}
			}
		});
		addView(leftButton, new LayoutParams(size, size));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		// Width 0 with weight 1 gives the title all the space left after the fixed-size buttons,
		// so a long title ends in an ellipsis rather than pushing them off.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		right_first_image = new ImageView(context);
		right_first_image.setPadding(pad, pad, pad, pad);
		right_first_image.setVisibility(GONE);
		addView(right_first_image, new LayoutParams(size, size));

		rightButton = new ImageView(context);
		rightButton.setPadding(pad, pad, pad, pad);
		rightButton.setVisibility(GONE);
		addView(rightButton, new LayoutParams(size, size));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private static Activity findActivity(Context context) {
		// Walks base contexts until an Activity turns up; reaching one that is no ContextWrapper
		// returns null, and the back button then does nothing.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	public ImageView getLeftButton() {
		return leftButton;
	}

	public ImageView getRightButton() {
		return rightButton;
	}

	public ImageView getRight_first_image() {
		return right_first_image;
	}

	public TextView getTitleView() {
		return titleView;
	}

	/** A null title shows as empty. */
	public void setTitle(String title) {
		titleView.setText(title);
	}
}
