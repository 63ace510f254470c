package com.beldeto.zouyizou.hotel;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 酒店详情: a plain screen (opened with "hotelId"), with a fixed title.
 */
public class HotelDetailActivity extends SimpleTitleActivity {

	public HotelDetailActivity() {
		super(null, "酒店详情");
	}
}
