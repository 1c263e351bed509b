/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel: 3 dp at density 1.5 is
 * 4.5, which rounds up to 5.
 */
package com.caltatra.ht.util;

import android.content.Context;

/**
 * dp 转换为像素
 */
public class DpUtil {

	public static int dpChangePx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
