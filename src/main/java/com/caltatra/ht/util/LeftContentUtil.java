/*
 * Keeps a GetNewsLinker and a page counter for a paged content list, choosing the request URL from
 * the mode so that the work-trace mode uses the supervise endpoint. Each loadNextPage call
 * advances the counter and the linker's page together, then starts a request.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.GetNewsLinker;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.widget.XListViewFooter;

public class LeftContentUtil {
	private GetNewsLinker mLinker;
	private int mCurrentPage;

	public LeftContentUtil(LinkListener listener, int mode) {
		String url = StrGroup.urls[StrGroup.URL_GET_LEFT_CONTENT];
		if (mode == ContentManager.TYPE_WORK_TRACE) {
			url = StrGroup.rootUrl + "supervise/superviseInfor.do?";
		}
		mLinker = new GetNewsLinker(url, listener, mode);
		mCurrentPage = 0;
	}

	public final void loadNextPage(Context context, int pageMax) {
		if (mLinker != null) {
			// pageMax 0 means no limit; with pageMax 3 the counter goes 1, 2, 3 and the fourth
			// call shows the no-more footer hint and toast instead of loading.
			if (pageMax != 0 && mCurrentPage == pageMax) {
				XListViewFooter.mHintView
						.setText(R.string.xlistview_footer_hint_no_more);
				XListViewFooter.mHintView.setVisibility(View.VISIBLE);
				XListViewFooter.mProgressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(context, context.getString(R.string.no_more),
						Toast.LENGTH_SHORT).show();
				return;
			}

			++mCurrentPage;
			mLinker.addPage();
			mLinker.startLink();
		}
	}

	public int getCurrentPageIdx() {
		return this.mCurrentPage;
	}
}
