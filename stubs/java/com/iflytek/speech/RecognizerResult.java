/*
 * Stand-in for the iflytek speech SDK (not served by any registry; a device and speech service
 * that is not rebuilt here): one piece of recognized text.
 */
package com.iflytek.speech;

public class RecognizerResult {
	public String text;
}
