package com.beldeto.zouyizou.map;

/**
 * The map screen as opened from the services table: the same GDAddressLocationMapFragment.
 */
public class GDMoreServiceLocationMapActivity extends GDAddressLocationMapActivity {
}
