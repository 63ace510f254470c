package com.beldeto.zouyizou.map;

/**
 * The map screen as opened from the food list's map button: the same GDAddressLocationMapFragment.
 */
public class GD_mapActivity extends GDAddressLocationMapActivity {
}
