package com.beldeto.core.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.beldeto.core.listener.DialogOnPositiveListener;

public class ActivityUtil {

	/** A short toast with the message. */
	public static void showToastView(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** A dialog asking msg with OK and cancel; OK calls the listener. */
	public static void showConfrimDialog(Context context, String msg,
			final DialogOnPositiveListener listener) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onPositive(dialog);
					}
				}).setNegativeButton("取消", null).show();
	}
}
