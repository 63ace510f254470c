package com.beldeto.zouyizou.ui.tickets;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 详情介绍: a plain screen (opened with "shopId" and "fromty"), with a fixed title.
 */
public class TicketsDetail_IntroActivity extends SimpleTitleActivity {

	public TicketsDetail_IntroActivity() {
		super(null, "详情介绍");
	}
}
