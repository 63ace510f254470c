package com.beldeto.zouyizou.ui.personal;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 我的收藏: a plain screen (listed in the services table), with a fixed title.
 */
public class PersonMyFavActivity extends SimpleTitleActivity {

	public PersonMyFavActivity() {
		super(null, "我的收藏");
	}
}
