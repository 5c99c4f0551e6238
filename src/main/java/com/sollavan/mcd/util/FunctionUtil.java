package com.sollavan.mcd.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sollavan.mcd2.zhsz.R;

public class FunctionUtil {
	/** Asks whether to call the number, then dials it. */
	public void Phonedialog(final String number, final Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.telAlertTitle).setMessage(number)
				.setPositiveButton(R.string.telOk, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + number)));
					}
				}).setNegativeButton(R.string.telCancel, null).show();
	}
}
