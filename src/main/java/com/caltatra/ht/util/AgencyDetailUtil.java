/*
 * Chooses the detail URL for one pending item by its kind and starts that request on loadTask.
 * Basic-office items append the instance id to AGENCY_URL, and work-tracking items use the shared
 * URL table.
 */
package com.caltatra.ht.util;

import android.util.Log;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

public class AgencyDetailUtil {

	private GetTaskListLinker mLinker;
	/**
	 * Built from rootUrl when each object is created.
	 */
	private String AGENCY_URL = StrGroup.rootUrl + "workflow/instanceInfor.do?method=view_m&instanceId=";

	public AgencyDetailUtil(LinkListener l, int instanceId, int kind) {
		Log.i("TES","加载代办类型："+kind);
		if (kind == ContentManager.TYPE_AGENCY) {// 基础办公

			mLinker = new GetTaskListLinker(AGENCY_URL + instanceId, l);
			Log.i("TES", "加载代办网址：" + StrGroup.urls[StrGroup.URL_GET_AGENCY_DETAIL] + instanceId);
		} else if (kind == ContentManager.TYPE_WORK_TRACKING) {// 工程办公

			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING_DETAIL] + instanceId, l);
		}
	}

	public final void loadTask() {
		if (mLinker != null) {
			mLinker.startLink();
		}
	}

}
