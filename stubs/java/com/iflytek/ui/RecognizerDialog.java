/*
 * Stand-in for the iflytek speech SDK (not served by any registry; a device and speech service
 * that is not rebuilt here): no recognizer is available here, so showing the dialog ends at once, through onEnd, with that
 * error.
 */
package com.iflytek.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

public class RecognizerDialog {
	public static final int ERROR_NO_RECOGNIZER = 20001;
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onEnd(new SpeechError(ERROR_NO_RECOGNIZER, "没有可用的语音识别"));
				}
			}
		});
	}

	public void destory() {
		listener = null;
	}
}
