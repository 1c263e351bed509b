/*
 * Builds a single request for submitting a work-tracking review, choosing the endpoint and query
 * parameters from reportType and type, and keeps the resulting linker in mTask. The constructor
 * only prepares the request and hands the LinkListener to the linker. Nothing is sent until
 * loadTask is called.
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.GetTaskListLinker;
import com.caltatra.ht.net.LinkListener;

public class WorkTrackingSubmitOpinionsUtil {
	public static final int TYPE_CAN_CHECK = 1;
	public static final int TYPE_CAN_JUDGE = 2;
	public static final int TYPE_CAN_FINAL_CHECK = 3;
	
	private GetTaskListLinker mTask;
	
	public WorkTrackingSubmitOpinionsUtil(LinkListener link,int type,int reportId,int taskId,int isPassed,int isJudgePassed,String opinion,int reportType,int score){
		// reportType 1 always uses the save-check URL. Type 2 chooses between check and judge by
		// type. Type 5 sends a name score keyed by taskId instead of reportId. Any other
		// reportType matches no case and leaves mTask null.
		switch(reportType){
		case 1:
			mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING_DETAIL_SAVECHECK]+"&reportId="+reportId+"&isPassed="+isPassed+"&managerAdvice="+opinion+"&reportType="+reportType, link);
			break;
		case 2:
			if(type == TYPE_CAN_CHECK){
				mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING_DETAIL_SAVECHECK]+"&reportId="+reportId+"&isPassed="+isPassed+"&managerAdvice="+opinion+"&reportType="+reportType, link);
			}else{
				// Every type other than TYPE_CAN_CHECK, TYPE_CAN_FINAL_CHECK included, takes this
				// branch, which sends only reportId and isJudgePassed; opinion and score are not
				// part of this URL.
				mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING_DETAIL_SAVEJUDGE]+"&reportId="+reportId+"&isJudgePassed="+isJudgePassed, link);
			}
			break;
		case 5:
			mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_WORK_TRACKING_DETAIL_SAVENAMESCORE]+"&taskId="+taskId+"&isPassed="+isPassed+"&managerAdvice="+opinion+"&nameScore="+score+"&reportType="+reportType, link);
			break;
		}
		
	}
	
	public final void loadTask(){
		// mTask is null when reportType matched no case, so the call then does nothing.
		if(mTask != null){
			mTask.startLink();
		}
	}
	
}
