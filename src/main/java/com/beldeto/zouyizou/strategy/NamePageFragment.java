package com.beldeto.zouyizou.strategy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain page of StrategyActivity's fragment factory (index unused there) that only shows its name.
 */
public abstract class NamePageFragment extends Fragment {

	private final String name;

	protected NamePageFragment(String name) {
		this.name = name;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setText(name);
		return textView;
	}
}
