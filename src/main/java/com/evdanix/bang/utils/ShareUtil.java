/*
 * Static helpers that save and read boolean, String, int and long values in a private
 * SharedPreferences file named "config". Every method lazily opens that file into the shared
 * static field from whatever Context it is given on first use, and later calls reuse it whatever
 * their Context. Saves go through commit(), so each write is done synchronously before the method
 * returns.
 */
package com.evdanix.bang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class ShareUtil {
	/**
	 * Name of the preferences file; every key from every method lives in this one file.
	 */
	private static String CONFIG = "config";
	/**
	 * Cached on the first call from any method; later calls never reopen it.
	 */
	private static SharedPreferences sp;

	public static void saveBooleanData(Context context, String key, boolean value) {
		if(sp == null) {
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		}
		Editor editor = sp.edit();
		// commit() writes to disk on the calling thread; its boolean result is not returned, so a
		// failed write goes unreported.
		editor.putBoolean(key, value).commit();
	}

	public static boolean getBooleanData(Context context, String key, boolean value) {
		if(sp == null) {
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		}
		// The value argument is the default, returned when the key has never been saved.
		return sp.getBoolean(key, value);
	}
	public static void saveStringData(Context context, String key, String value) {
		if(sp == null) {
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		}
		Editor editor = sp.edit();
		editor.putString(key, value).commit();
	}
	public static void saveIntData(Context context, String key, int value) {
		if(sp == null) {
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		}
		Editor editor = sp.edit();
		editor.putInt(key, value).commit();
	}

	public static int getIntData(Context context, String key, int defValue){
		if(sp == null) {
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		}
		return sp.getInt(key, defValue);
	}

	public static String getStringData(Context context, String key, String defValue) {
		if(sp == null) {
			sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		}
		return sp.getString(key, defValue);
	}

	public static void saveLongData(Context context,String key,long value) {
		if (sp == null) {
			sp = context.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
		}
		Editor editor = sp.edit();
		editor.putLong(key,value).commit();
	}

	public static long getLongData(Context context, String key, long defValue) {
		if (sp == null) {
			sp = context.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
		}
		return sp.getLong(key,defValue);
	}
}
