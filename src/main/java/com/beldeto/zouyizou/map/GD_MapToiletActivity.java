package com.beldeto.zouyizou.map;

/**
 * The map screen as opened from the toilet map tile: the same GDAddressLocationMapFragment.
 */
public class GD_MapToiletActivity extends GDAddressLocationMapActivity {
}
