package com.caltatra.ht.util;

import android.util.Log;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

public class ActivityUtil {

	private GetTaskListLinker mTask;

	/**
	 * Each activity can have mutiple content to show depend on case 1 - 3
	 */
	public ActivityUtil(LinkListener l, int instanceID, int kind, String url) {

		switch (kind) {
		case 1:
			mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_ITEM] + instanceID, l);
			break;
		case 2:
			mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_REG] + instanceID, l);
			break;
		case 3:
			mTask = new GetTaskListLinker(StrGroup.rootUrl + url, l);
			Log.i("TES", StrGroup.rootUrl + url);
			break;
		default:
			break;
		}
	}

	public void loadTask() {
		if (mTask != null) {
			mTask.startLink();
		}
	}
}
