/*
 * Stores and reads typed settings in one SharedPreferences file, which is opened lazily and cached
 * in a static field. initialize should run before the first read or write, because the file name
 * is used only when the cached instance is first created. Calling initialize again after that does
 * not switch files. Every write is committed synchronously.
 */
package com.valrezo.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltatra.ht.util.StringUtil;

/**
 * 存储工具
 */
public class PreferenceUtils {
    private static final String DEFAULE_NAME = "config";
    private static String IM_CONFIG;

    /**
     * The context is taken from UIUtil once, when the class loads.
     */
    private static Context context = UIUtil.getContext();
    private static SharedPreferences sp;

    public static void initialize(String storeName) {
        // A null or empty name falls back to "config".
        PreferenceUtils.IM_CONFIG = StringUtil.isEmpty(storeName) ? DEFAULE_NAME : storeName;
    }

    public static SharedPreferences initPrefPreferences() {
        if (sp == null) {
            sp = context.getSharedPreferences(IM_CONFIG,
                    Context.MODE_PRIVATE);
        }
        return sp;
    }


    /**
     * Only Integer, String, Boolean, Long and Float are accepted. Any other type, and null, throws
     * before anything is written.
     */
    public static void saveConfig(String key, Object value) {

        SharedPreferences.Editor editor = initPrefPreferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new RuntimeException("保存配置的类型出错");
        }
        editor.commit();

    }


    public static String getStringConfig(String key, String defaultValue) {
        return initPrefPreferences().getString(key, defaultValue);

    }


    public static int getIntConfig(String key, int defaultValue) {
        return initPrefPreferences().getInt(key, defaultValue);

    }


    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return initPrefPreferences().getBoolean(key, defaultValue);
    }


    public static void cleanAllCache() {
        SharedPreferences.Editor editor = initPrefPreferences().edit();
        editor.clear();
        editor.commit();
    }


    public static void clearStringCache(String key) {
        SharedPreferences.Editor editor = initPrefPreferences().edit();
        // Putting null for a string key is the same as removing it, so later reads return the
        // caller's default.
        editor.putString(key, null);
        editor.commit();
    }


    public static void clearIntCache(String key) {
        SharedPreferences.Editor editor = initPrefPreferences().edit();
        // Stores 0 instead of removing the key, so getIntConfig then returns 0 rather than the
        // caller's default.
        editor.putInt(key, 0);
        editor.commit();
    }


    public static void clearBoolenCache(String key) {
        SharedPreferences.Editor editor = initPrefPreferences().edit();
        // Stores false instead of removing the key, so getBooleanConfig then returns false
        // whatever default is passed.
        editor.putBoolean(key, false);
        editor.commit();
    }
}
