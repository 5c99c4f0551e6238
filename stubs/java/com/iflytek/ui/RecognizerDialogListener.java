/*
 * Stand-in for the iflytek speech SDK (not served by any registry; a device and speech service
 * that is not rebuilt here): the listener of the recognition dialog.
 */
package com.iflytek.ui;

import java.util.ArrayList;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

public interface RecognizerDialogListener {
	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	void onEnd(SpeechError error);
}
