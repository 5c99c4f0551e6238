/*
 * Builds and caches the storage directories for one client: an mcd2 folder on external storage
 * and, inside it, a subfolder named after the client flag. getInstance keeps one shared instance
 * and replaces it whenever the given flag is not the same String object as the stored one.
 */
package com.sollavan.mcd2.zhsz;

import com.sollavan.mcd.util.StorageAllocator;

import java.io.File;
import java.io.IOException;

public class Mcd2ResourceDirGenerator {
	static Mcd2ResourceDirGenerator generator = null;
	private String mcd2Path;
	private String mClientFlag;

	static Mcd2ResourceDirGenerator getInstance(String clientFlag) {
		if (generator == null || generator.mClientFlag != clientFlag) {
			generator = new Mcd2ResourceDirGenerator(clientFlag);
		}

		return generator;
	}

	private Mcd2ResourceDirGenerator(String clientFlag) {
		this.mClientFlag = clientFlag;
	}

	public void changeAppResourceDir() {
	}

	/**
	 * Leaves mcd2Path null when there is no external storage or too little capacity, so getMcd2Dir
	 * then returns null.
	 */
	private void generateMcd2Path() {
		if (StorageAllocator.getExternalStoragePath() != null && StorageAllocator.hasEnoughCapacity(StorageAllocator.getExternalStoragePath())) {
			mcd2Path = StorageAllocator.getExternalStoragePath()
					+ File.separator + "mcd2" + File.separator;
		}
	}
	public File getMcd2Dir() {
		if (mcd2Path == null) {
			generateMcd2Path();
		}

		if (mcd2Path != null) {
			File dir = new File(mcd2Path);
			if (dir.exists()) {

				return dir;
			} else if (dir.mkdir()) {

				return dir;
			}
		}

		return null;
	}
	
	/**
	 * 获取当前客户端的资源目录
	 * */
	public File getResourceDir() {		
		if (mClientFlag != null) {
			File mcd2Dir = getMcd2Dir();
			if(mcd2Dir != null){
				File dir = new File(mcd2Path, mClientFlag);
				// Comparing canonical paths keeps a flag such as "../x" from resolving outside
				// mcd2; the trailing separator stops a sibling such as mcd2x from matching.
				if (!isInsideDir(mcd2Dir, dir)) {
					return null;
				}
				if (dir.exists()) {
					return dir;
				} else if (dir.mkdir()) {
					return dir;
				} 
			}
		}

		return null;
	}

	private static boolean isInsideDir(File base, File dir) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return dir.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

}
