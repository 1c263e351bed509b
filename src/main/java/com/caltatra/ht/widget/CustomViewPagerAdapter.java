/*
 * Serves a fixed array of views for an effectively endless run of positions, placing
 * views[position % length]. The pager's current item at the first instantiateItem call becomes the
 * start from which each CalendarView's month offset is counted.
 */
package com.caltatra.ht.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages a few views round and round over a practically endless pager, so that the user can swipe
 * either way for as long as wanted. The page the pager shows first is month 0: a CalendarView
 * placed at a position shows the month that many pages away from it.
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {

	private final V[] views;
	/** The position each view was last placed at. */
	private final int[] positions;
	private int startPosition = -1;

	public CustomViewPagerAdapter(V[] views) {
		this.views = views;
		this.positions = new int[views.length];
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (startPosition < 0) {
			// Read once. For example, with start 500, position 502 shows two months ahead and 499
			// one month back.
			startPosition = ((ViewPager) container).getCurrentItem();
		}
		int index = position % views.length;
		V view = views[index];
		positions[index] = position;
		if (view instanceof CalendarView) {
			((CalendarView) view).showMonth(position - startPosition);
		}
		// A reused view may still sit in the container from its earlier position; removing it
		// first keeps addView from failing on a view that already has a parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view may already stand at another position (a jump of a multiple of the view count).
		if (positions[position % views.length] == position) {
			container.removeView((View) object);
		}
	}

	public V[] getAllItems() {
		return views;
	}
}
