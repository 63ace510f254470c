package com.beldeto.zouyizou.Entertainment;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 娱乐详情: a plain screen (opened with "shopId"), with a fixed title.
 */
public class EntertainMentDetailActivity extends SimpleTitleActivity {

	public EntertainMentDetailActivity() {
		super(null, "娱乐详情");
	}
}
