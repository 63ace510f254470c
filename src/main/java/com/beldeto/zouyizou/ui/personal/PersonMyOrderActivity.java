package com.beldeto.zouyizou.ui.personal;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 我的订单: a plain screen (listed in the services table), with a fixed title.
 */
public class PersonMyOrderActivity extends SimpleTitleActivity {

	public PersonMyOrderActivity() {
		super(null, "我的订单");
	}
}
