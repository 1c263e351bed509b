/*
 * Pages through a news-style list for one category. The constructor picks the list URL and
 * category id. Each loadNextPage call advances the local page counter and the linker's page
 * together before starting the request. Once a known page total is reached, it shows a no-more
 * hint in the list footer and a toast instead of fetching.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.GetNewsLinker;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.widget.XListViewFooter;

/**
 * @ClassName AnnouncementUtil
 * @Description 公告列表工具类
 */
public class AnnouncementUtil {
	private GetNewsLinker mLinker;
	private int mCurrentPage;

	public AnnouncementUtil(LinkListener l, int detailFlag) {
		// Five categories share one list URL and differ only in the category id taken from
		// right_urls; the announcement type uses its own URL with category id 14. An unlisted type
		// leaves mLinker null, and loadNextPage does nothing.
		switch (detailFlag) {
		case ContentManager.TYPE_BRIEF_REPORT:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], l, StrGroup.right_urls[StrGroup.CATEGORYID_BRIEF_REPORT]);
			break;
		case ContentManager.TYPE_WORK_MANAGE:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], l, StrGroup.right_urls[StrGroup.CATEGORYID_WORK_MANAGE]);
			break;
		case ContentManager.TYPE_MARKET_INFO:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], l, StrGroup.right_urls[StrGroup.CATEGORYID_MARKET_INFO]);
			break;
		case ContentManager.TYPE_PARTY_INFO:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], l, StrGroup.right_urls[StrGroup.CATEGORYID_PARTY_INFO]);
			break;
		case ContentManager.TYPE_PIER_MANAGEMENT:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], l, StrGroup.right_urls[StrGroup.CATEGORYID_PIER_MANAGEMENT]);
			break;
		case ContentManager.TYPE_ANNOUNCEMENT:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_ANNOUNCEMENT], l, 14);
			break;
		}
		mCurrentPage = 0;
	}

	public final void loadNextPage(Context context, int countPage) {
		if (mLinker != null) {
			// A countPage of 0 means the total is unknown, so every call fetches. With countPage
			// 3, the first three calls raise mCurrentPage to 1, 2 and 3 and fetch; the fourth
			// finds 3 == 3 and only shows the hint.
			if (countPage != 0) {
				if (mCurrentPage == countPage) {// 最后一页
					// The hint view and progress bar are static fields of XListViewFooter and must
					// be set before the last page is reached.
					Log.i("loadNextPage", "mHintView:" + XListViewFooter.mHintView.getText());
					XListViewFooter.mHintView.setText(R.string.xlistview_footer_hint_no_more);
					XListViewFooter.mHintView.setVisibility(View.VISIBLE);
					XListViewFooter.mProgressBar.setVisibility(View.INVISIBLE);
					Toast.makeText(context, context.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
				} else {
					mCurrentPage++;
					mLinker.addPage();
					mLinker.startLink();
				}
			} else {
				mCurrentPage++;
				mLinker.addPage();
				mLinker.startLink();
			}
		}
	}

	/**
	 * Pages requested since construction, starting at 0.
	 */
	public int getCurrentPageIdx() {
		return mCurrentPage;
	}
}
