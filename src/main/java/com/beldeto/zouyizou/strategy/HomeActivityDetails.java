package com.beldeto.zouyizou.strategy;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 活动详情: a plain screen (opened with "activityId", "title" and the RecommendInfo under
 * INTENT_BEAN), titled from "title".
 */
public class HomeActivityDetails extends SimpleTitleActivity {
	public static String INTENT_BEAN = "intent_bean";

	public HomeActivityDetails() {
		super("title", "活动详情");
	}
}
