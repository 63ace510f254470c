package com.beldeto.zouyizou.ui.tickets;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 常见问题: a plain screen (opened with INTENT_SHOP_ID), with a fixed title.
 */
public class CommonAskActivity extends SimpleTitleActivity {
	public static String INTENT_SHOP_ID = "intent_shop_id";

	public CommonAskActivity() {
		super(null, "常见问题");
	}
}
