/*
 * Tracks vertical finger movement itself and turns it into a header height or a footer lift,
 * divided by PULL_DAMPING. On release the pull is compared with its threshold to start a refresh
 * or a load. One Scroller then animates whichever part moved back, and computeScroll writes each
 * frame's value. mRefreshing and mLoadingMore keep a release from starting another request until
 * stopRefresh or stopLoadMore clears them.
 */
package com.caltatra.ht.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Scroller;

import com.caltatra.ht.R;

/**
 * A ListView with a pull-to-refresh header (always row 0, so the rows start at position 1) and a
 * load-more footer. Pulling the header down past its height and letting go calls
 * IXListViewListener.onRefresh; pulling the footer up, or tapping it, calls onLoadMore, as does
 * startLoadMore. The owner ends either with stopRefresh / stopLoadMore when its data has come.
 */
public class XListView extends ListView {

	/** What the list asks its owner for. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int SETTLE_MILLIS = 400;
	/** The pull moves the header or footer by the finger's distance over this. */
	private static final float PULL_DAMPING = 1.8f;

	/**
	 * -1 means no finger position is known. onTouchEvent then takes the current one first, so a
	 * MOVE that arrives without its DOWN moves nothing.
	 */
	private float mFingerY = -1;
	private Scroller mSettler;
	/** What mSettler moves: the header's height, or else the footer's lift. */
	private boolean mSettlingHeader;
	private IXListViewListener mOwner;

	private XListViewHeader mPullHeader;
	private int mRefreshPull;
	private boolean mRefreshOn = true;
	private boolean mRefreshing = false;

	private XListViewFooter mMoreFooter;
	private int mLoadMorePull;
	private boolean mLoadMoreOn;
	private boolean mLoadingMore;

	public XListView(Context context) {
		super(context);
		addHeaderAndFooter(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderAndFooter(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addHeaderAndFooter(context);
	}

	private void addHeaderAndFooter(Context context) {
		mSettler = new Scroller(context);
		// Pulling the header past this height arms a refresh, and during a refresh the header
		// settles back to it.
		mRefreshPull = context.getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		mLoadMorePull = context.getResources().getDimensionPixelSize(R.dimen.xlistview_footer_pull_delta);
		mPullHeader = new XListViewHeader(context);
		addHeaderView(mPullHeader, null, false);
		mMoreFooter = new XListViewFooter(context);
		addFooterView(mMoreFooter, null, false);
		setPullLoadEnable(false);
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshOn = enable;
		mPullHeader.showTexts(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadMoreOn = enable;
		if (enable) {
			mLoadingMore = false;
			mMoreFooter.unfold();
			mMoreFooter.showState(XListViewFooter.PULLING);
			mMoreFooter.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mMoreFooter.fold();
			mMoreFooter.setOnClickListener(null);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mOwner = listener;
	}

	/** Shows the footer loading and asks the owner for the next page. */
	public void startLoadMore() {
		mLoadingMore = true;
		mMoreFooter.showState(XListViewFooter.LOADING);
		if (mOwner != null) {
			mOwner.onLoadMore();
		}
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mPullHeader.showState(XListViewHeader.PULLING);
			settleHeader();
		}
	}

	public void stopLoadMore() {
		if (mLoadingMore) {
			mLoadingMore = false;
			mMoreFooter.showState(XListViewFooter.PULLING);
		}
	}

	public void setRefreshTime(String time) {
		mPullHeader.setTime(time);
	}

	private void beginRefresh() {
		mRefreshing = true;
		mPullHeader.showState(XListViewHeader.REFRESHING);
		if (mOwner != null) {
			mOwner.onRefresh();
		}
	}

	private void pullHeader(float delta) {
		mPullHeader.setPulledHeight((int) delta + mPullHeader.getPulledHeight());
		if (mRefreshOn && !mRefreshing) {
			mPullHeader.showState(mPullHeader.getPulledHeight() > mRefreshPull
					? XListViewHeader.LET_GO : XListViewHeader.PULLING);
		}
		// Holds the list at its first row while the header grows, so the pull moves the header
		// rather than the rows.
		setSelection(0);
	}

	/** Scrolls the header back: to its full height while refreshing, else out of sight. */
	private void settleHeader() {
		int height = mPullHeader.getPulledHeight();
		// Nothing to animate when the header is hidden, or while refreshing when it is no taller
		// than the refresh height.
		if (height == 0 || (mRefreshing && height <= mRefreshPull)) {
			return;
		}
		int target = mRefreshing ? mRefreshPull : 0;
		mSettlingHeader = true;
		// The Scroller runs a y value from the current height to the target. For example, a height
		// of 300 with a refresh height of 180 during a refresh moves by -120 over 400 ms.
		mSettler.startScroll(0, height, 0, target - height, SETTLE_MILLIS);
		invalidate();
	}

	private void pullFooter(float delta) {
		int lift = mMoreFooter.getLift() + (int) delta;
		if (!mLoadingMore) {
			mMoreFooter.showState(lift > mLoadMorePull ? XListViewFooter.LET_GO : XListViewFooter.PULLING);
		}
		mMoreFooter.setLift(lift);
	}

	private void settleFooter() {
		int lift = mMoreFooter.getLift();
		if (lift > 0) {
			mSettlingHeader = false;
			mSettler.startScroll(0, lift, 0, -lift, SETTLE_MILLIS);
			invalidate();
		}
	}

	private boolean atLastRow() {
		// getCount includes the header and footer rows, so this is true once the footer row is on
		// screen.
		return getLastVisiblePosition() == getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mFingerY == -1) {
			mFingerY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mFingerY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement is measured from the previous event rather than from the DOWN, so each MOVE
			// adds only its own step.
			float moved = ev.getRawY() - mFingerY;
			mFingerY = ev.getRawY();
			// A header that is already pulled follows the finger both ways, while an unpulled one
			// starts only on a downward move. The footer works the same way with up and down
			// swapped.
			if (mRefreshOn && getFirstVisiblePosition() == 0
					&& (mPullHeader.getPulledHeight() > 0 || moved > 0)) {
				// For example, a 90 px finger move pulls the header 50 px.
				pullHeader(moved / PULL_DAMPING);
			} else if (mLoadMoreOn && atLastRow() && (mMoreFooter.getLift() > 0 || moved < 0)) {
				pullFooter(-moved / PULL_DAMPING);
			}
			break;
		default:
			// Every other action, UP and CANCEL included, ends the gesture: the thresholds are
			// checked and the header and footer settle.
			mFingerY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (mRefreshOn && !mRefreshing && mPullHeader.getPulledHeight() > mRefreshPull) {
					beginRefresh();
				}
				settleHeader();
			}
			if (atLastRow()) {
				if (mLoadMoreOn && !mLoadingMore && mMoreFooter.getLift() > mLoadMorePull) {
					startLoadMore();
				}
				settleFooter();
			}
			break;
		}
		// The ListView still gets every event, so normal scrolling and item clicks go on alongside
		// the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mSettler.computeScrollOffset()) {
			// mSettlingHeader, set by whichever settle call came last, decides whether this
			// frame's value is a header height or a footer lift.
			if (mSettlingHeader) {
				mPullHeader.setPulledHeight(mSettler.getCurrY());
			} else {
				mMoreFooter.setLift(mSettler.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}
}
