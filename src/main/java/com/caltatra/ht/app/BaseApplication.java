/*
 * Runs once per process, before any activity. It stores the application context in a static field,
 * then prepares the library helpers and the URL tables in a fixed order.
 */
package com.caltatra.ht.app;

import android.app.Application;
import android.content.Context;

import com.caltatra.ht.StrGroup;
import com.valrezo.lib.utils.PreferenceUtils;
import com.valrezo.lib.utils.UIUtil;

/**
 * The application (manifest android:name). At start it keeps the application context for
 * getContext() (util UIUtil, JsonLoginUser, BadgeUtil) and sets up the library context holder
 * UIUtil, the PreferenceUtils store and the URL tables of StrGroup, which later code reads.
 */
public class BaseApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// getContext returns this value, so any caller that runs before onCreate gets null.
		context = getApplicationContext();
		UIUtil.init(this);
		// Runs before StrGroup.loadValues, so a preference read during that load finds the
		// "config" store already set up.
		PreferenceUtils.initialize("config");
		// A screen or service the system restores without LoginActivity still finds the URL tables.
		StrGroup.loadValues(this);
	}

	public static Context getContext() {
		return context;
	}
}
