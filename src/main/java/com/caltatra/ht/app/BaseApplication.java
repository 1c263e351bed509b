package com.caltatra.ht.app;

import android.app.Application;
import android.content.Context;

import com.valrezo.lib.utils.PreferenceUtils;
import com.valrezo.lib.utils.UIUtil;

/**
 * The application (manifest android:name). At start it keeps the application context for
 * getContext() (util UIUtil, JsonLoginUser, BadgeUtil) and sets up the library context holder
 * UIUtil and the PreferenceUtils store, which later code reads.
 */
public class BaseApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		UIUtil.init(this);
		PreferenceUtils.initialize("config");
	}

	public static Context getContext() {
		return context;
	}
}
