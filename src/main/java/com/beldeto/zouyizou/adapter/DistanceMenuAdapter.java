package com.beldeto.zouyizou.adapter;

import java.util.List;

import android.content.Context;

import com.beldeto.zouyizou.model.ChoiceInfo;

/**
 * Sort or theme menu rows: the same name rows as DistricMenuAdapter.
 */
public class DistanceMenuAdapter extends DistricMenuAdapter {
	public DistanceMenuAdapter(Context context, List<ChoiceInfo> list) {
		super(context, list);
	}
}
