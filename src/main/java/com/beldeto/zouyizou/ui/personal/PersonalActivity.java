package com.beldeto.zouyizou.ui.personal;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 个人中心: a plain screen (listed in the services table), with a fixed title.
 */
public class PersonalActivity extends SimpleTitleActivity {

	public PersonalActivity() {
		super(null, "个人中心");
	}
}
