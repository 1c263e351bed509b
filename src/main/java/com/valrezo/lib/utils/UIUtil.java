/*
 * Keeps the application context in a static field, and every other method reads resources and
 * display metrics through it.
 */
package com.valrezo.lib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds the application context and answers screen sizes, dp conversion and colours from it.
 * init must run once at start-up (in the Application), before PreferenceUtils or any dialog is
 * used.
 */
public class UIUtil {

    private static Context context;

    public static void init(Context ctx) {
        // Only the application context is stored, so the static field never holds on to an
        // activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        // context stays null until init has run, so this method and everything built on it throw
        // NullPointerException before then.
        return context.getResources();
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // plus 0.5 is 8.0, which gives 8 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }
}
