/*
 * Forwards each page selection to the CalendarView that fills that position. The adapter reuses
 * its array of views round and round, so the position modulo the array length finds it; for
 * example, position 7 with three views is views[1].
 */
package com.caltatra.ht.widget;

import android.support.v4.view.ViewPager;

/**
 * Tells the schedule screen which month came on screen when the user swipes the calendar pager.
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {

	private final CalendarView[] views;

	public CalendarViewPagerLisenter(CustomViewPagerAdapter<CalendarView> adapter) {
		this.views = adapter.getAllItems();
	}

	@Override
	public void onPageSelected(int position) {
		views[position % views.length].pageSelected();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
