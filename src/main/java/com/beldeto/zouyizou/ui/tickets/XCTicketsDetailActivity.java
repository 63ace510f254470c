package com.beldeto.zouyizou.ui.tickets;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 门票详情: a plain screen (opened with "shopId" and "shopName"), titled from "shopName".
 */
public class XCTicketsDetailActivity extends SimpleTitleActivity {

	public XCTicketsDetailActivity() {
		super("shopName", "门票详情");
	}
}
