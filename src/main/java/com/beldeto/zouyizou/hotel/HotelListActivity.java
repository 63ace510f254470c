package com.beldeto.zouyizou.hotel;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 酒店住宿: a plain screen (opened by the home hotel tile), with a fixed title.
 */
public class HotelListActivity extends SimpleTitleActivity {

	public HotelListActivity() {
		super(null, "酒店住宿");
	}
}
