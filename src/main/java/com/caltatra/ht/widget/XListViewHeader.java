/*
 * Keeps the header's shown height in its body's layout params, starting at 0 so nothing shows
 * until a pull; XListView both sets and reads that height. showState swaps the hint text and the
 * spinner for pulling, let-go and refreshing.
 */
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

	public static final int PULLING = 0;
	public static final int LET_GO = 1;
	public static final int REFRESHING = 2;

	private final LinearLayout mBody;
	private final View mTexts;
	private final TextView mHint;
	private final TextView mLastTime;
	private final View mSpinner;
	/**
	 * The last state shown. showState is called on every pull move, so repeated calls with the
	 * same state return early and change nothing.
	 */
	private int mShown = PULLING;

	public XListViewHeader(Context context) {
		super(context);
		mBody = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
		addView(mBody, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mTexts = mBody.findViewById(R.id.xlistview_header_content);
		mHint = (TextView) mBody.findViewById(R.id.xlistview_header_hint_textview);
		mLastTime = (TextView) mBody.findViewById(R.id.xlistview_header_time);
		mSpinner = mBody.findViewById(R.id.xlistview_header_progressbar);
	}

	public void showState(int state) {
		if (state == mShown) {
			return;
		}
		mSpinner.setVisibility(state == REFRESHING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case LET_GO:
			mHint.setText(R.string.xlistview_header_hint_ready);
			break;
		case REFRESHING:
			mHint.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			mHint.setText(R.string.xlistview_header_hint_normal);
			break;
		}
		mShown = state;
	}

	public void setPulledHeight(int height) {
		LayoutParams lp = (LayoutParams) mBody.getLayoutParams();
		// Clamped at 0. For example, a height of 20 with a delta of -50 gives 0, not a negative
		// height.
		lp.height = Math.max(0, height);
		mBody.setLayoutParams(lp);
	}

	public int getPulledHeight() {
		// Reads the params height that setPulledHeight wrote, not a measured height, so the value
		// is current even before layout runs.
		return mBody.getLayoutParams().height;
	}

	/** Hides the hint and time while pull-to-refresh is off. */
	public void showTexts(boolean visible) {
		// INVISIBLE keeps the space the texts take inside the body.
		mTexts.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTime(String time) {
		mLastTime.setText(getContext().getString(R.string.xlistview_header_last_time, time));
	}
}
