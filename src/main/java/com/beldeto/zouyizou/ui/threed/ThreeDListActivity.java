package com.beldeto.zouyizou.ui.threed;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 3D全景: a plain screen (opened with "viewspotId"), with a fixed title.
 */
public class ThreeDListActivity extends SimpleTitleActivity {

	public ThreeDListActivity() {
		super(null, "3D全景");
	}
}
