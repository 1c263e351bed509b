/*
 * Selects the list URL for agency, work-tracking or meeting lists and starts that request on
 * loadTask. The meeting URL gets "&tag=app" appended, and any other kind leaves mLinker null, so
 * loadTask returns without a request.
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

public class AgencyUtils
{
	private GetTaskListLinker mLinker;
	public AgencyUtils(LinkListener l,int kind)
	{
		switch (kind)
		{
		case ContentManager.TYPE_AGENCY:
			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_AGENCY], l);
			break;
		case ContentManager.TYPE_WORK_TRACKING://工程办公
			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING], l);
			break;
		case ContentManager.TYPE_MEETING:
			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_MEETING] + "&tag=app", l);
			break;
		}
	}
	public final void loadTask()
	{
		if (mLinker != null)
		{
			mLinker.startLink();
		}

	}
}
