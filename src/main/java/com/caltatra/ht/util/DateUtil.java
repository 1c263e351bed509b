/*
 * Reads the clock afresh on every call, in the default locale and time zone, so separate calls
 * made around midnight or a month's end may disagree.
 */
package com.caltatra.ht.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Today's date parts for the calendar and the current time shown as a list's last refresh.
 */
public class DateUtil {

	/**
	 * 当前时间，如 "2021-11-23 09:30"
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 当前月份，1 到 12
	 */
	public static int getMonth() {
		// The +1 is needed because Calendar numbers January as 0.
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	/**
	 * 当前是本月的第几天
	 */
	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
