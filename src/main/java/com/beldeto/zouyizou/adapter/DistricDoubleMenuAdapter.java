package com.beldeto.zouyizou.adapter;

import java.util.List;

import android.content.Context;

import com.beldeto.zouyizou.model.ChoiceInfo;

/**
 * Second-column distance menu rows: the same name rows as DistricMenuAdapter.
 */
public class DistricDoubleMenuAdapter extends DistricMenuAdapter {
	public DistricDoubleMenuAdapter(Context context, List<ChoiceInfo> list) {
		super(context, list);
	}
}
