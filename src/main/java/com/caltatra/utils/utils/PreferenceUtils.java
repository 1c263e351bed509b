/*
 * Typed save, read and clear calls share one cached SharedPreferences opened in private mode.
 * initPrefPreferences opens the file on first use with whatever name initialize has set, and keeps
 * that instance, so a later initialize does not switch files. Every write ends in commit, which
 * writes synchronously.
 */
package com.caltatra.utils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltatra.ht.util.StringUtil;

/**
 * 保存配置帮助类
 */

public class PreferenceUtils {


    private static final String DEFAULE_NAME = "config";//默认的文件名
    private static String IM_CONFIG;//文件名
    private static SharedPreferences sp;
    /**
     * This is evaluated once when the class loads, so it keeps whatever UIUtil.getContext returns
     * at that moment.
     */
    private static Context context = UIUtil.getContext();


    public static void initialize(String name) {
        // When StringUtil.isEmpty accepts the name, the file name config is used instead.
        IM_CONFIG = StringUtil.isEmpty(name) ? DEFAULE_NAME : name;
    }

    public static SharedPreferences initPrefPreferences() {
        if (sp == null) sp = context.getSharedPreferences(IM_CONFIG, Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveConfig(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceUtils.initPrefPreferences().edit();
        // The put call is chosen by the runtime type of value; null or any other type, such as a
        // Double, throws before anything is written.
        if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else {
            throw new RuntimeException("保存配置的类型出错");
        }
        editor.commit();
    }


    public static String getStringConfig(String key, String defaultValue) {
        return PreferenceUtils.initPrefPreferences().getString(key, defaultValue);
    }

    public static int getIntConfig(String key, int defaultValue) {
        return PreferenceUtils.initPrefPreferences().getInt(key, defaultValue);
    }

    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        return PreferenceUtils.initPrefPreferences().getBoolean(key, defaultValue);
    }


    /**
     * 清除所有配置
     */
    public static void cleanAllCache() {
        SharedPreferences.Editor editor = PreferenceUtils.initPrefPreferences().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 清除String配置
     */

    public static void clearStringCache(String key) {

        SharedPreferences.Editor editor = PreferenceUtils.initPrefPreferences().edit();
        // Putting null for a key removes it, so getStringConfig then returns the caller's default.
        editor.putString(key, null);
        editor.commit();
    }

    public static void clearIntCache(String key) {
        SharedPreferences.Editor editor = PreferenceUtils.initPrefPreferences().edit();
        // Unlike clearStringCache, this keeps the key with the value 0, so getIntConfig returns 0
        // rather than its default.
        editor.putInt(key, 0);
        editor.commit();
    }

    public static void clearBoolenCache(String key) {
        SharedPreferences.Editor editor = PreferenceUtils.initPrefPreferences().edit();
        editor.putBoolean(key, false);
        editor.commit();
    }


}
