/*
 * Creates count month views that share one callback. Before returning, it reports today's date to
 * that callback, so the owner learns the starting month before it places the views.
 */
package com.caltatra.ht.util;

import android.content.Context;

import com.caltatra.ht.entity.CustomDate;
import com.caltatra.ht.widget.CalendarView;

import java.util.Calendar;

/**
 * Makes the month pages the schedule's pager cycles through (see CustomViewPagerAdapter).
 */
public class CalendarViewBuilder {

	/** The pages open on this month, so the owner is told of it once. */
	public CalendarView[] createMassCalendarViews(Context context, int count, CalendarView.CallBack callBack) {
		CalendarView[] views = new CalendarView[count];
		for (int i = 0; i < count; i++) {
			views[i] = new CalendarView(context, callBack);
		}
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so one is added and March gives 3.
		callBack.changeDate(new CustomDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH)));
		return views;
	}
}
