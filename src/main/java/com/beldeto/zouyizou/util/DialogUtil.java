package com.beldeto.zouyizou.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.beldeto.zouyizou.ui.login.LoginActivity;
import com.selveno.zouyizou.R;

/**
 * App dialogs.
 */
public class DialogUtil {

	/**
	 * The sign-in prompt: asks the user to sign in and opens the sign-in screen on confirm.
	 */
	public static void showDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.app_login_title)
				.setMessage(R.string.app_login_message)
				.setPositiveButton(R.string.app_login_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								context.startActivity(new Intent(context, LoginActivity.class));
							}
						})
				.setNegativeButton(R.string.app_login_cancel, null)
				.show();
	}
}
