/*
 * Builds an activity-status request from the instance id and status, then starts it on loadTask;
 * instance id 42 with status 1 gives the base URL followed by "42&status=1".
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

public class ActivityStatusUtil {
	private GetTaskListLinker mTask;
	
	public ActivityStatusUtil(LinkListener l, int instanceID, int status) {
		mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_STATUS] + instanceID + "&status=" + status, l);
	}
	
	public void loadTask() {
		if(mTask != null) {
			mTask.startLink();
		}
	}
}
