package com.beldeto.zouyizou.ui.tickets;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 景点详情: a plain screen (opened with "shopId" and, mostly, "shopName"), titled from "shopName".
 */
public class TicketsDetailActivity extends SimpleTitleActivity {

	public TicketsDetailActivity() {
		super("shopName", "景点详情");
	}
}
