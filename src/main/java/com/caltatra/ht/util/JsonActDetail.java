/*
 * One-step wrapper that passes the reply text and the ActItemBean class to GsonUtil.toObj and
 * returns its result unchanged.
 */
package com.caltatra.ht.util;

import android.content.Context;

import com.caltatra.ht.entity.act.ActItemBean;
import com.valrezo.lib.utils.GsonUtil;

/**
 * Parses the activity detail reply into an ActItemBean; the JSON keys are the bean's field names.
 */
public class JsonActDetail {

	public static ActItemBean jsonActDetail(Context context, String jsonData) {
		return GsonUtil.toObj(jsonData, ActItemBean.class);
	}
}
