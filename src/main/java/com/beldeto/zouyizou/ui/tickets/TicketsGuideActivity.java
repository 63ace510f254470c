package com.beldeto.zouyizou.ui.tickets;

/**
 * Another name of BzbtGuideActivity (same extras "shopId", "imageUrl", "fromType").
 */
public class TicketsGuideActivity extends BzbtGuideActivity {
}
