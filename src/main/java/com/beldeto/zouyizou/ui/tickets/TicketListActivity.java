package com.beldeto.zouyizou.ui.tickets;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 景点门票: a plain screen (opened by the home ticket tile), with a fixed title.
 */
public class TicketListActivity extends SimpleTitleActivity {

	public TicketListActivity() {
		super(null, "景点门票");
	}
}
