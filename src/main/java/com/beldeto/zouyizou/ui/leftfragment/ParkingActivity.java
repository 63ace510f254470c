package com.beldeto.zouyizou.ui.leftfragment;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 停车场: a plain screen (listed in the services table), with a fixed title.
 */
public class ParkingActivity extends SimpleTitleActivity {

	public ParkingActivity() {
		super(null, "停车场");
	}
}
