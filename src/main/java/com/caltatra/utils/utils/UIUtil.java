/*
 * Adds the status bar height, read from the platform dimen "status_bar_height".
 */
package com.caltatra.utils.utils;

import android.content.Context;

/**
 * The same context holder as com.valrezo.lib.utils.UIUtil (one init serves both), plus the status
 * bar height.
 */
public class UIUtil extends com.valrezo.lib.utils.UIUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such resource, and the method then
        // reports a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
