package com.caltatra.ht.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;

/**
 * The pull-to-refresh header of XListView (layout xlistview_header). Its visible height follows the
 * user's pull; the hint tells whether letting go refreshes, and the time line shows the last
 * refresh.
 */
public class XListViewHeader extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private final LinearLayout mContainer;
	private final View mContentView;
	private final TextView mHintView;
	private final TextView mTimeView;
	private final View mProgressBar;
	private int mState = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mContentView = mContainer.findViewById(R.id.xlistview_header_content);
		mHintView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
		mTimeView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
		mProgressBar = mContainer.findViewById(R.id.xlistview_header_progressbar);
	}

	public void setState(int state) {
		if (state == mState) {
			return;
		}
		mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case STATE_READY:
			mHintView.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_REFRESHING:
			mHintView.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			mHintView.setText(R.string.xlistview_header_hint_normal);
			break;
		}
		mState = state;
	}

	public void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = Math.max(0, height);
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		return mContainer.getLayoutParams().height;
	}

	/** Hides the hint and time while pull-to-refresh is off. */
	public void setContentVisible(boolean visible) {
		mContentView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTime(String time) {
		mTimeView.setText(getContext().getString(R.string.xlistview_header_last_time, time));
	}
}
