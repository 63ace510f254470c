package com.beldeto.zouyizou.adapter;

import android.content.Context;

/**
 * EventInfo rows of the second and third tabs: the same rows as YanchuListAdapter.
 */
public class SheHuiListAdapter extends YanchuListAdapter {
	public SheHuiListAdapter(Context context) {
		super(context);
	}
}
