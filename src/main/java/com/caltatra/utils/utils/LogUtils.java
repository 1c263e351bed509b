/*
 * Each message is prefixed with the caller's simple class name and logged at info or error level
 * under one tag, only while DEBUG is true.
 */
package com.caltatra.utils.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "TES ";
    public static boolean DEBUG = false;

    public static void i(Class<?> cls, String content) {
        if (DEBUG)
            Log.i(TAG, cls.getSimpleName() + "  :" + content);
    }


    //e方法
    public static void e(Class<?> cls, String content) {
        if (DEBUG) Log.e(TAG, cls.getSimpleName() + "  :" + content);
    }
}
