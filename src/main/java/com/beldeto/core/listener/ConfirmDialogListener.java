package com.beldeto.core.listener;

import android.content.DialogInterface;

/**
 * The two buttons of a confirm dialog.
 */
public interface ConfirmDialogListener {

	void onPositive(DialogInterface dialog);

	void onNegative(DialogInterface dialog);
}
