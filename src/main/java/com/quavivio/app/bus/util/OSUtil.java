package com.quavivio.app.bus.util;

import android.content.Context;
import android.provider.Settings;

public class OSUtil {
	/** An id of this device, the same for every call. */
	public static String getUdid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
