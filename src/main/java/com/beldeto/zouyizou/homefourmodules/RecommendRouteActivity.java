/*
 * Hosts a two-tab route screen. preparedCreate sets the layout and puts a RecommendRouteFragment
 * into the container, so content is shown before any tab is checked. Checking a tab in the radio
 * group then shows that tab's indicator and replaces the container's fragment with a new one from
 * FragmentFactory. A switch never reuses the fragment that was shown before.
 */
package com.beldeto.zouyizou.homefourmodules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

/**
 * 推荐路线
 */
public class RecommendRouteActivity extends BaseCommonActivityWithFragment {

	TopTitleLayout mTopTitleLayout;
	RadioGroup mRadioGroup;
	TextView mIndicator0, mIndicator1; // 指示器

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.recommend_route_activity);
		// This first fragment is placed directly, because the tab listener is attached only later
		// in initData.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.recommend_rout_activity_container, new RecommendRouteFragment())
				.commit();
	}

	@Override
	protected void initView() {
		mRadioGroup = (RadioGroup) findViewById(R.id.recommend_rout_activity_radiogroup);
		mIndicator0 = (TextView) findViewById(R.id.recommend_rout_activity_indicator_0);
		mIndicator1 = (TextView) findViewById(R.id.recommend_rout_activity_indicator_1);
		mTopTitleLayout = (TopTitleLayout) findViewById(R.id.recommend_rout_activity_toptitle);
		mTopTitleLayout.getTitleView().setText("精品线路");
		mTopTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		mTopTitleLayout.getLeftButton().setImageResource(R.drawable.back);
	}

	@Override
	protected void initData() {
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
				// Only the two known button ids are handled; any other checked id changes nothing.
				switch (checkId) {
				case R.id.recommend_rout_activity_radiobutton_0:
					setWhichIndicatorOn(0);
					getFragment(0);
					break;
				case R.id.recommend_rout_activity_radiobutton_1:
					setWhichIndicatorOn(1);
					getFragment(1);
					break;
				}
			}
		});
	}

	void getFragment(int which) {
		Fragment fragment = FragmentFactory.getFragmentByIndex(which);
		// replace removes whatever fragment the container currently holds before adding the new
		// one.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.recommend_rout_activity_container, fragment)
				.commit();
	}

	void setWhichIndicatorOn(int which) {
		// The array index matches the tab index. For which = 1, indicator 0 becomes INVISIBLE,
		// which keeps its layout space, and indicator 1 becomes VISIBLE.
		TextView v[] = { mIndicator0, mIndicator1 };
		for (int i = 0; i < v.length; i++) {
			if (which == i) {
				v[i].setVisibility(View.VISIBLE);
			} else {
				v[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	static class FragmentFactory {
		/**
		 * 根据索引index返回Fragment的引用
		 */
		public static Fragment getFragmentByIndex(int index) {
			Fragment fragment = null;
			// Both indexes return a new RecommendRouteFragment; any other index leaves fragment
			// null and returns null.
			switch (index) {
			case 0:
				fragment = new RecommendRouteFragment();
				break;
			case 1:
				fragment = new RecommendRouteFragment();
			}
			return fragment;
		}

	}
}
