/*
 * Stand-in for the iflytek speech SDK (not served by any registry; a device and speech service
 * that is not rebuilt here): the recognizer's configuration values.
 */
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE {
		rate8k, rate16k
	}
}
