package com.beldeto.zouyizou.adapter;

import java.util.List;

import android.content.Context;

import com.beldeto.zouyizou.model.ChoiceInfo;

/**
 * Scenic district menu rows: the same name rows as DistricMenuAdapter.
 */
public class DistricSceneMenuAdapter extends DistricMenuAdapter {
	public DistricSceneMenuAdapter(Context context, List<ChoiceInfo> list) {
		super(context, list);
	}
}
