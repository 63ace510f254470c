package com.beldeto.zouyizou.ui.assigner;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 叫号服务: a plain screen (listed in the services table), with a fixed title.
 */
public class AssignActivity extends SimpleTitleActivity {

	public AssignActivity() {
		super(null, "叫号服务");
	}
}
