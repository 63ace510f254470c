package com.beldeto.zouyizou.map;

/**
 * The map screen as opened from the parking map tile: the same GDAddressLocationMapFragment.
 */
public class GD_MapParkActivity extends GDAddressLocationMapActivity {
}
