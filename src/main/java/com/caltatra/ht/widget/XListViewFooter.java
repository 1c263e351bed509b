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

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	/**
	 * The hint and progress bar of the footer made last, that is of the list on screen: the paging
	 * helpers (LeftContentUtil, AnnouncementUtil) show "no more" through them without the list.
	 */
	public static TextView mHintView;
	public static View mProgressBar;

	private final View mContentView;
	private final TextView mHint;
	private final View mProgress;

	public XListViewFooter(Context context) {
		super(context);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContentView = layout.findViewById(R.id.xlistview_footer_content);
		mHint = (TextView) layout.findViewById(R.id.xlistview_footer_hint_textview);
		mProgress = layout.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = mHint;
		mProgressBar = mProgress;
	}

	public void setState(int state) {
		mHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	public void setBottomMargin(int margin) {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	/** Takes no room while load-more is off. */
	public void hide() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
