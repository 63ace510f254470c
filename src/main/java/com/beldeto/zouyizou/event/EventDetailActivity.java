package com.beldeto.zouyizou.event;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 活动详情: a plain screen (opened with "activityId"), with a fixed title.
 */
public class EventDetailActivity extends SimpleTitleActivity {

	public EventDetailActivity() {
		super(null, "活动详情");
	}
}
