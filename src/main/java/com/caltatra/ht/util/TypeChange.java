/*
 * Maps a workflow name to a ContentManager type code by comparing it with localized string
 * resources.
 */
package com.caltatra.ht.util;

import android.content.Context;

import com.caltatra.ht.R;
import com.caltatra.ht.framework.ContentManager;

public class TypeChange {
	/**
	 * The comparison is exact against the current locale's strings; an unmatched or null name
	 * returns 0, since equals accepts null, while a null context throws.
	 */
	public static int getType(Context context , String flowName){
		int type = 0;
		if(context.getString(R.string.dispath_incoming).equals(flowName)){
			//分发接收
			type = ContentManager.TYPE_INCOMING_MANAGE;
		}
		else if (context.getString(R.string.dispath_manage).equals(flowName)){
			//分发管理
			type = ContentManager.TYPE_DISPATCH_MESSAGE;
		}
		else if (context.getString(R.string.rule_review).equals(flowName)){
			//规章制度
			type = ContentManager.TYPE_INSTITUTION_REVIEW;
		}
		else if (context.getString(R.string.contract_approve).equals(flowName)){
			//合同审批
			type = ContentManager.TYPE_CONTRACT_EXAMINE;
		}
		else if (context.getString(R.string.in_report).equals(flowName)){
			//入站
			type = ContentManager.TYPE_INTERNAL_REPORT;
		}

		return type;
	}
}
