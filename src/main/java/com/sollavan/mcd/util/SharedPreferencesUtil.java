/*
 * Reads and writes single values in one private preferences file named after the app's package
 * plus "_preferences". writeToConfig picks a put method by the value's runtime type and commits.
 * The typed getters read the same file with fixed defaults, and deleteFile clears it and removes
 * its XML file. Every method builds the name through getPackageName, which returns null when the
 * package lookup fails.
 */
package com.sollavan.mcd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public class SharedPreferencesUtil {
	public static void writeToConfig(Context context,String key,Object value) {
		//如果没有创建文件，则创建
		File f= new File("/data/data/"+getPackageName(context)+"/shared_prefs/"+getFileName(context)+".xml");
		SharedPreferences.Editor editor= null;
		if(!f.exists()) {
			editor= init(context);
		} else {
			SharedPreferences settings= context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE);
			editor= settings.edit();
		}
		// Only String, Boolean, Long, Integer and Float are stored; any other type, or null,
		// writes nothing, but the commit below still runs.
		if(value instanceof String) {
			editor.putString(key, value.toString());
		} else if(value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if(value instanceof Long) {
			editor.putLong(key, (Long) value);
		}  else if(value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if(value instanceof Float) {
			editor.putFloat(key, (Float) value);
		}
		editor.commit();
	}
	
	public static boolean getBoolean(Context context,String key) {
		SharedPreferences settings= context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE);
		// Reading a key that was stored under another type makes SharedPreferences throw
		// ClassCastException.
		return settings.getBoolean(key, false);
	}
	
	public static boolean getBoolean(Context context,String key,boolean defaultValue) {
		SharedPreferences settings= context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE);
		return settings.getBoolean(key, defaultValue);
	}
	
	public static String getString(Context context,String key) {
		SharedPreferences settings= context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}
	
	public static long getLong(Context context,String key) {
		SharedPreferences settings= context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE);
		return settings.getLong(key, 0l);
	}
	public static int getInt(Context context,String key) {
		SharedPreferences settings= context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}
	
	//初始化preference
	private static SharedPreferences.Editor init(Context context) {
		SharedPreferences settings= context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Commits an empty edit and returns the same editor, which writeToConfig then reuses for
		// its put.
		editor.commit();
		return editor;
	}
	
	//获取应用包名
	private static String getPackageName(Context c) {
		try {
			PackageInfo info = c.getPackageManager().getPackageInfo(
					c.getPackageName(), 0);
			return info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A null here makes the file name "null_preferences" in every caller.
			return null;
		}
	}
	
	public static void deleteFile(Context context) {
		// Clears and commits through the preferences API before deleting the XML file on disk.
		context.getSharedPreferences(getFileName(context), Context.MODE_PRIVATE).edit().clear().commit();
		File f= new File("/data/data/"+getPackageName(context)+"/shared_prefs/"+getFileName(context)+".xml");
		if(f.exists())
			f.delete();
		// Prints whether the file still exists after the delete attempt.
		System.out.println(f.exists());
	}
	
	private static String getFileName(Context context) {
		return getPackageName(context)+"_preferences";
	}
	
}
