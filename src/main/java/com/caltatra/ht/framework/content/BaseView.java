/*
 * Base for an event card. The constructor inflates the card layout into this LinearLayout and
 * looks up each child view once. Subclasses then write text and an image into these protected
 * fields when setData is called. Views are found only in the constructor, so the layout has to
 * contain every id that is looked up here.
 */
package com.caltatra.ht.framework.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;

/**
 * Event card: inflates R.layout.item_events into itself and keeps its text and image views for
 * subclasses, which fill them in setData.
 */
public abstract class BaseView extends LinearLayout {

	protected TextView tvEventName;
	protected TextView tvEnrollTime;
	protected TextView tv_enroll_time_end;
	protected TextView tvEventsTime;
	protected TextView tvEventsEndTime;
	protected TextView tvLocation;
	protected TextView tvEnrolledNumber;
	protected TextView tvStatus;
	protected ImageView ivEvents;

	public BaseView(Context context) {
		super(context);
		// Set before inflating, so the attached children stack from top to bottom.
		setOrientation(LinearLayout.VERTICAL);
		// Passing this as the root attaches the inflated views as children of this card, so the
		// findViewById calls below search them. Those calls only work after this line; before it
		// they would return null.
		LayoutInflater.from(context).inflate(R.layout.item_events, this);
		tvEventName = (TextView) findViewById(R.id.tv_event_name);
		tvEnrollTime = (TextView) findViewById(R.id.tv_enroll_time);
		tv_enroll_time_end = (TextView) findViewById(R.id.tv_enroll_time_end);
		tvEventsTime = (TextView) findViewById(R.id.tv_events_time);
		tvEventsEndTime = (TextView) findViewById(R.id.tv_events_end_time);
		tvLocation = (TextView) findViewById(R.id.tv_location);
		tvEnrolledNumber = (TextView) findViewById(R.id.tv_enrolled_number);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		ivEvents = (ImageView) findViewById(R.id.iv_events);
	}

	/**
	 * 名称、报名开始、报名截止、活动开始、活动结束、地点、报名人数、状态，以及按 width x height 加载的活动图片
	 */
	public abstract void setData(String sTvEventName, String sTvEnrollTime, String sEventEndTime, String sTvEventsTime,
			String sTvEventsEndTime, String stvLocation, String sTvEnrolledNumber, String sTvStatus, String url,
			int width, int height);
}
