/*
 * Builds one request address from the save-comment URL, the notice id and the content, and sends
 * it when loadTask calls startLink; the reply goes to the given listener.
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

/**
 * 保存一条公告评论；content 由调用者 URL 编码。回复 {"_RtnTag":1,"_CommentCount":n}
 */
public class DiscussUtils {

	private GetTaskListLinker mLinker;

	/**
	 * urls[10] ends with the notice id parameter name and "=".
	 */
	public DiscussUtils(LinkListener listener, int infoId, String content) {
		mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_DISCUSS_SAVE] + infoId
				+ "&content=" + content, listener);
	}

	public final void loadTask() {
		mLinker.startLink();
	}
}
