/*
 * Same pattern as the comment saver: the constructor appends the notice id and the tag to the like
 * URL, and loadTask starts the request; for example, id 42 with tag 0 appends "42&tag=0".
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

/**
 * 公告点赞（tag 1）或取消点赞（tag 0）。回复 {"_RtnTag":1,"_PraisedCount":n}
 */
public class DiscussZanUtils {

	private GetTaskListLinker mLinker;

	/**
	 * urls[9] ends with the notice id parameter name and "=".
	 */
	public DiscussZanUtils(LinkListener listener, int infoId, int tag) {
		mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ITEM_ZAN] + infoId
				+ "&tag=" + tag, listener);
	}

	public final void loadTask() {
		mLinker.startLink();
	}
}
