package com.beldeto.zouyizou.map;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts GDAddressLocationMapFragment as the whole screen. Callers send "lat", "lon", "fromtype"
 * and "name"; the fragment locates the user itself and reads none of them.
 */
public class GDAddressLocationMapActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restart the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new GDAddressLocationMapFragment())
					.commit();
		}
	}
}
