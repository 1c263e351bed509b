/*
 * Builds one list-request URL from a search kind, an id and a keyword, and wraps it in a
 * GetTaskListLinker bound to the caller's listener. loadTask later starts that request. The linker
 * is made once in the constructor, so each new search needs a new instance.
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

/**
 * 搜索：tag 1 按流程（searchId 为 flowId）搜工作流，tag 2 按分类（searchId 为 categoryId）搜公告，
 * tag 3 搜工作跟踪任务。keyWord 是调用者已 URL 编码的关键字。结果交给 listener.toUI。
 */
public class SearchUtil {

	private static final int LEFT_TAG = 1;
	private static final int RIGHT_TAG = 2;
	private static final int WORKTRACE_TAG = 3;

	private GetTaskListLinker mLinker;

	/**
	 * urls[15] and urls[14] end with their id parameter name and "=", the id is appended to them.
	 * Any other tag leaves mLinker null, so loadTask does nothing.
	 */
	public SearchUtil(LinkListener listener, String keyWord, int tag, int searchId) {
		switch (tag) {
		case LEFT_TAG:
			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_LEFT_SEARCH] + searchId
					+ "&keyWord=" + keyWord, listener);
			break;
		case RIGHT_TAG:
			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_SEARCH] + searchId
					+ "&keyWord=" + keyWord, listener);
			break;
		case WORKTRACE_TAG:
			// The work-trace search takes no id, so searchId is ignored here and only the keyword
			// is added to the root URL.
			mLinker = new GetTaskListLinker(StrGroup.rootUrl
					+ "supervise/superviseInfor.do?method=getTaskInfor_m&keyWord=" + keyWord, listener);
			break;
		default:
			break;
		}
	}

	public final void loadTask() {
		if (mLinker != null) {
			mLinker.startLink();
		}
	}
}
