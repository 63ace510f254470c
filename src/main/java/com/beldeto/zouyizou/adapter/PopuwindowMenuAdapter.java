package com.beldeto.zouyizou.adapter;

import java.util.List;

import android.content.Context;

import com.beldeto.zouyizou.model.ChoiceInfo;

/**
 * Category menu rows: the same name rows as DistricMenuAdapter.
 */
public class PopuwindowMenuAdapter extends DistricMenuAdapter {
	public PopuwindowMenuAdapter(Context context, List<ChoiceInfo> list) {
		super(context, list);
	}
}
