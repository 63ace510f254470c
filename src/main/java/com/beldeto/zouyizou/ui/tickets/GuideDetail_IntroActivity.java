package com.beldeto.zouyizou.ui.tickets;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 景点介绍: a plain screen (opened with "landscapeId"), with a fixed title.
 */
public class GuideDetail_IntroActivity extends SimpleTitleActivity {

	public GuideDetail_IntroActivity() {
		super(null, "景点介绍");
	}
}
