/*
 * Stand-in for the iflytek speech SDK (not served by any registry; a device and speech service
 * that is not rebuilt here): an error of recognition.
 */
package com.iflytek.speech;

public class SpeechError {
	private final int code;
	private final String desc;

	public SpeechError(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorDesc() {
		return desc;
	}
}
