package com.beldeto.zouyizou.map;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 导览图: a plain screen (opened with "viewspotId"), with a fixed title.
 */
public class GuideMapActivity extends SimpleTitleActivity {

	public GuideMapActivity() {
		super(null, "导览图");
	}
}
