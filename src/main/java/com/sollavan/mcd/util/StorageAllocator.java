package com.sollavan.mcd.util;

import java.io.File;

import android.os.Environment;
import android.os.StatFs;

/**
 * External storage: where it is and whether it has room for the client's files.
 */
public class StorageAllocator {
	/** Free space the client's files need, in bytes. */
	public static final long MIN_CAPACITY = 10L * 1024 * 1024;

	/**
	 * The external storage directory, or null when no storage is mounted writable.
	 */
	public static String getExternalStoragePath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = Environment.getExternalStorageDirectory();
		return dir == null ? null : dir.getAbsolutePath();
	}

	public static boolean hasEnoughCapacity(String path) {
		try {
			StatFs stat = new StatFs(path);
			return stat.getAvailableBytes() >= MIN_CAPACITY;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
