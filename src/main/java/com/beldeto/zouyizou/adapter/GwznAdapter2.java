package com.beldeto.zouyizou.adapter;

import android.content.Context;

/**
 * 商圈 rows: the same TravelNews rows as GwznAdapter.
 */
public class GwznAdapter2 extends GwznAdapter {
	public GwznAdapter2(Context context) {
		super(context);
	}
}
