package com.beldeto.zouyizou.ui.tickets;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 交通指南: a plain screen (opened with "car", "bus" and "subway"), with a fixed title.
 */
public class TicketTraficActivity extends SimpleTitleActivity {

	public TicketTraficActivity() {
		super(null, "交通指南");
	}
}
