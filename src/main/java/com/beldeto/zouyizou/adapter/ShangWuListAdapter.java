package com.beldeto.zouyizou.adapter;

import android.content.Context;

/**
 * EventInfo rows of the second and third tabs: the same rows as YanchuListAdapter.
 */
public class ShangWuListAdapter extends YanchuListAdapter {
	public ShangWuListAdapter(Context context) {
		super(context);
	}
}
