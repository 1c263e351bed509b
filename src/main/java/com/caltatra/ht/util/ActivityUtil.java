/*
 * Picks one request URL per activity view kind in the constructor and starts that request when
 * loadTask is called. The act and registration kinds append the instance id to a fixed base, while
 * the sign kind ignores the id and joins the root URL with the given relative url.
 */
package com.caltatra.ht.util;

import android.util.Log;

import com.caltatra.ht.ActivitiesDetail;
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
		case ActivitiesDetail.TAG_ACT:
			mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_ITEM] + instanceID, l);
			break;
		case ActivitiesDetail.TAG_REG:
			mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_REG] + instanceID, l);
			break;
		case ActivitiesDetail.TAG_SIGN:
			mTask = new GetTaskListLinker(StrGroup.rootUrl + url, l);
			Log.i("TES", StrGroup.rootUrl + url);
			break;
		// Any other kind leaves mTask null, so loadTask then does nothing.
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
