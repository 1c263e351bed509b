/*
 * Detects the phone's system by reading one property per system: a non-empty value means yes, an
 * empty or unreadable one means no. SystemProperties is reached by reflection because apps cannot
 * call it directly.
 */
package com.caltatra.ht.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone's system (MIUI or EMUI) by the version property only that system sets, so push
 * can go through the maker's own channel.
 */
public class RomUtil {

	private static final String KEY_MIUI_VERSION = "ro.miui.ui.version.name";
	private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

	public static boolean isMiui() {
		return !TextUtils.isEmpty(getProp(KEY_MIUI_VERSION));
	}

	public static boolean isEmui() {
		return !TextUtils.isEmpty(getProp(KEY_EMUI_VERSION));
	}

	/**
	 * Reads a system property through android.os.SystemProperties; "" when it is unset or cannot
	 * be read.
	 */
	private static String getProp(String key) {
		try {
			Class<?> clazz = Class.forName("android.os.SystemProperties");
			Method get = clazz.getMethod("get", String.class);
			// get is static, so invoke takes null as its target.
			return (String) get.invoke(null, key);
		} catch (Exception e) {
			return "";
		}
	}
}
