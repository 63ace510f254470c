package com.beldeto.zouyizou.adapter;

import android.content.Context;

/**
 * Nearby entertainment rows: the same ListInfo rows as TicketListAdapter.
 */
public class XcTicketListAdapter extends TicketListAdapter {
	public XcTicketListAdapter(Context context) {
		super(context);
	}
}
