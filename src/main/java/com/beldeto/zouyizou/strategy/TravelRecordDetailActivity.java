package com.beldeto.zouyizou.strategy;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 游记详情: a plain screen (opened with "strategyId"), with a fixed title.
 */
public class TravelRecordDetailActivity extends SimpleTitleActivity {

	public TravelRecordDetailActivity() {
		super(null, "游记详情");
	}
}
