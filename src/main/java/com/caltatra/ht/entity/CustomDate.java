/*
 * Mutable value holding year, month and day as plain ints, with no range checks.
 */
package com.caltatra.ht.entity;

import java.util.Locale;

/**
 * A day of the schedule calendar; month runs from 1 to 12. toString gives "yyyy-MM-dd", the form
 * of ScheduleEntity.start_day.
 */
public class CustomDate {

	public int year;
	public int month;
	public int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public String toString() {
		// Uses Locale.US so the digits stay ASCII whatever the device locale is; for example, (7,
		// 3, 5) gives "0007-03-05".
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}
}
