/*
 * Keeps the footer's state in its body's layout params: bottomMargin is the lift from a pull, and
 * height 0 folds it away. showState switches the hint text and the spinner between pulling, let-go
 * and loading.
 */
package com.caltatra.ht.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.ht.R;

/**
 * The load-more footer of XListView (layout xlistview_footer). Pulling up past the last row raises
 * it by its bottom margin; the hint tells whether letting go loads more, and the progress bar
 * shows while a page loads.
 */
public class XListViewFooter extends LinearLayout {

	public static final int PULLING = 0;
	public static final int LET_GO = 1;
	public static final int LOADING = 2;

	/**
	 * The hint and progress bar of the footer made last, that is of the list on screen: the paging
	 * helpers (LeftContentUtil, AnnouncementUtil) show "no more" through them without the list.
	 */
	public static TextView mHintView;
	public static View mProgressBar;

	private final View mBody;
	private final TextView mHint;
	private final View mSpinner;

	public XListViewFooter(Context context) {
		super(context);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mBody = layout.findViewById(R.id.xlistview_footer_content);
		mHint = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
		mSpinner = layout.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = mHint;
		mProgressBar = mSpinner;
	}

	public void showState(int state) {
		// LOADING shows only the spinner. PULLING and LET_GO show only the hint, and only LET_GO's
		// text says that letting go loads.
		mHint.setVisibility(state == LOADING ? View.INVISIBLE : View.VISIBLE);
		mSpinner.setVisibility(state == LOADING ? View.VISIBLE : View.INVISIBLE);
		mHint.setText(state == LET_GO ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	public void setLift(int lift) {
		LayoutParams lp = (LayoutParams) mBody.getLayoutParams();
		// Negative lifts are clamped to 0. For example, a lift of 10 pulled by -30 gives -20,
		// which is stored as 0 so the body never drops below its rest place.
		lp.bottomMargin = Math.max(0, lift);
		mBody.setLayoutParams(lp);
	}

	public int getLift() {
		return ((LayoutParams) mBody.getLayoutParams()).bottomMargin;
	}

	/** Takes no room while load-more is off. */
	public void fold() {
		LayoutParams lp = (LayoutParams) mBody.getLayoutParams();
		// Height 0 hides the body while the footer row stays in the list.
		lp.height = 0;
		mBody.setLayoutParams(lp);
	}

	public void unfold() {
		LayoutParams lp = (LayoutParams) mBody.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mBody.setLayoutParams(lp);
	}
}
