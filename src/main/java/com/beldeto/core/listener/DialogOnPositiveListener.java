package com.beldeto.core.listener;

import android.content.DialogInterface;

/**
 * The confirm button of a dialog.
 */
public interface DialogOnPositiveListener {

	void onPositive(DialogInterface dialog);
}
