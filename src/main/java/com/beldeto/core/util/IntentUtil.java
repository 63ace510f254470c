package com.beldeto.core.util;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

	/** Opens the dialer with the number filled in. */
	public static Intent getCallIntent(String phoneNumber) {
		return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
	}
}
