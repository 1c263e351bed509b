/*
 * Fetches one announcement or discussion item by appending infoID to the matching detail URL, and
 * starts the request on loadTask.
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

public class AnnouncementItemUtil {

	GetTaskListLinker taskListLinker;
	/**
	 * Codes compared against infoType: 10 selects the announcement URL and 11 the discussion URL.
	 * Any other value leaves taskListLinker null, and loadTask does nothing.
	 */
	private final int ANNOUNCEMENT_DETAIL = 10;
	private final int DISCUSS_DETAIL = 11;

	public AnnouncementItemUtil(LinkListener l, int infoID, int infoType) {
		switch (infoType) {
		case ANNOUNCEMENT_DETAIL:
			taskListLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ITEM_ANNOUNCEMENT] + infoID, l);
			break;
		case DISCUSS_DETAIL:
			taskListLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ITEM_DISCUSS] + infoID, l);
			break;
		}
	}

	public final void loadTask() {
		if (taskListLinker != null) {
			taskListLinker.startLink();
		}
	}
}
