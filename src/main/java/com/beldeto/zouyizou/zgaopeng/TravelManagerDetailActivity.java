package com.beldeto.zouyizou.zgaopeng;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 导游详情: a plain screen (opened with "guideTourId", "guideTourName" and "shopId"), titled from "guideTourName".
 */
public class TravelManagerDetailActivity extends SimpleTitleActivity {

	public TravelManagerDetailActivity() {
		super("guideTourName", "导游详情");
	}
}
