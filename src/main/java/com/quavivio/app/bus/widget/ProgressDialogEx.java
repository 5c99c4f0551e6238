package com.quavivio.app.bus.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * A progress dialog that cancels itself after a time-out, telling its listener which way it was
 * cancelled.
 */
public class ProgressDialogEx extends ProgressDialog {
	public interface OnCancelListener2 extends DialogInterface.OnCancelListener {
		void onAutoCancel(DialogInterface dialog);
	}

	private final Handler handler = new Handler();

	public ProgressDialogEx(Context context) {
		super(context);
	}

	public static ProgressDialogEx show(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, long timeout, final OnCancelListener2 listener) {
		final ProgressDialogEx dialog = new ProgressDialogEx(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(listener);
		dialog.show();
		dialog.handler.postDelayed(new Runnable() {
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
					listener.onAutoCancel(dialog);
				}
			}
		}, timeout);
		return dialog;
	}
}
