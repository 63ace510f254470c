package com.beldeto.zouyizou.strategy;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 攻略详情: a plain screen (opened with "activityId", "title", "dec", "from" and sometimes "categoryId"), titled from "title".
 */
public class StrategyDetailsActivity extends SimpleTitleActivity {

	public StrategyDetailsActivity() {
		super("title", "攻略详情");
	}
}
