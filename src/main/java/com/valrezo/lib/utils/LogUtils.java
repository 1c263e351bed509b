/*
 * Writes info and error logs under one shared tag, with the caller's simple class name as a
 * prefix; setting DEBUG to false silences both.
 */
package com.valrezo.lib.utils;

import android.util.Log;

public class LogUtils {
	private static final String TAG = "TES ";
	public static boolean DEBUG = true;

	public static void i(Class<?> className, String data) {
		if (DEBUG)
			Log.i(TAG, className.getSimpleName() + "  :" + data);

	}

	public static void e(Class<?> className, String data) {
		if (DEBUG)
			Log.e(TAG, className.getSimpleName() + "  :" + data);
	}

}
