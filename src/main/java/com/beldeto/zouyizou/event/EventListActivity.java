package com.beldeto.zouyizou.event;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 精彩活动: a plain screen (opened by the home "more events" tile), with a fixed title.
 */
public class EventListActivity extends SimpleTitleActivity {

	public EventListActivity() {
		super(null, "精彩活动");
	}
}
