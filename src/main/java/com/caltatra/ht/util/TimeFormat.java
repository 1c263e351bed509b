/*
 * Formats epoch milliseconds as date-time text and builds today's date followed by a Chinese
 * weekday label.
 */
package com.caltatra.ht.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeFormat {
	/**
	 * Parses the text as epoch milliseconds and formats it in the device's default time zone; null
	 * input returns null, and non-numeric text throws NumberFormatException.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String format(String time) {
		String times = null;
		if (time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			times = sdf.format(Long.parseLong(time));
			
		}
		return times;
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatter() {
		StringBuilder sb = new StringBuilder();
		
		String time = String.valueOf(System.currentTimeMillis());
		String times = null;
		if (time != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			times = sdf.format(Long.parseLong(time));
			
		}
		sb.append(times).append(" ");
		String weekStr = "星期";
		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, and each value maps to the character
		// appended after 星期.
		int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		String days = null;
		switch (week) {
		case Calendar.SUNDAY:
			days = "日";
			break;
		case Calendar.MONDAY:
			days = "一";
			break;
		case Calendar.TUESDAY:
			days = "二";
			break;
		case Calendar.WEDNESDAY:
			days = "三";
			break;
		case Calendar.THURSDAY:
			days = "四";
			break;
		case Calendar.FRIDAY:
			days = "五";
			break;

		case Calendar.SATURDAY:
			days = "六";
			break;
		default:
			break;
		}
		sb.append(weekStr).append(days);
		return sb.toString();
	}
	
}
