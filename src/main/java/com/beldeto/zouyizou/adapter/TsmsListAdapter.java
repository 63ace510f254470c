package com.beldeto.zouyizou.adapter;

import android.content.Context;

/**
 * 特色美食 rows: the same DetailInfo food rows as Food_per_ListAdapter.
 */
public class TsmsListAdapter extends Food_per_ListAdapter {
	public TsmsListAdapter(Context context) {
		super(context);
	}
}
