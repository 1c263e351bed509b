/*
 * Parses the task array in a JSON reply into WorkTrackingListEntity objects, one per element, each
 * built from an id, name, creation date, operator name and operator photo value. Key names come
 * from string resources through the Context. Text fields are null when the key is missing or holds
 * JSON null, and the id passes through the static taskId field before reaching the constructor.
 * Empty input, a missing array, an empty array or malformed JSON yield an empty or partly filled
 * list, never null.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.agency.WorkTrackingListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 此类用于将服务器返回的列表数据(Json类型)解析成对应的Java对象
 * 
 * 工作跟踪
 */
public class JsonWorkTrackingList {
	/**
	 * Static and shared across calls: it holds the task id of the item being read (0 when the item
	 * has none). Each entity is built from its current value.
	 */
	public static int taskId;

	public static List<WorkTrackingListEntity> JsonData(String jsonData,
			Context con) {

		List<WorkTrackingListEntity> workTrackingList = new ArrayList<WorkTrackingListEntity>();
		// Logs the raw reply on every call, even when it is null or empty.
		Log.i("TES", " jsonData  " + jsonData);
		if (!TextUtils.isEmpty(jsonData)) {
			try {

				JSONObject jsonOb = new JSONObject(jsonData);
				if (!jsonOb.isNull(con.getString(R.string.json_underline_AppTasks))) {
					JSONArray jsonArray = jsonOb.optJSONArray(con.getResources().getString(R.string.json_underline_AppTasks));

					// Returns before the loop, so taskId keeps whatever the last call left in it.
					if (jsonArray.length() == 0) {
						return workTrackingList;
					}

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject obj = jsonArray.optJSONObject(i);
						// 任务ID
						taskId = 0;
						if (!obj.isNull(con.getResources().getString(R.string.json_taskId))) {
							// An item without a non-null id keeps 0, not the previous item's id.
							taskId = obj.optInt(con.getResources().getString(R.string.json_taskId));
						}
						// 任务名称
						String taskName = null;
						if (!obj.isNull(con.getResources().getString(R.string.json_taskName))) {
							taskName = obj.optString(con.getResources().getString(R.string.json_taskName));
						}
						// 任务创建时间
						String createDate = null;
						if (!obj.isNull(con.getResources().getString(R.string.json_createDate))) {
							createDate = obj.optString(con.getResources().getString(R.string.json_createDate));
						}
						// 操作人
						String operatorName = null;
						if (!obj.isNull(con.getResources().getString(R.string.json_operatorName))) {
							operatorName = obj.optString(con.getResources().getString(R.string.json_operatorName));
						}
						// 操作人头像
						String operatorIconUrl = null;
						if (!obj.isNull(con.getResources().getString(R.string.json_operatorPhoto))) {
							operatorIconUrl = obj.optString(con.getResources().getString(R.string.json_operatorPhoto));
						}
						// Arguments go in the order id, name, create date, operator name, photo
						// value; swapping two of the strings would still compile but mix up the
						// fields.
						WorkTrackingListEntity work = new WorkTrackingListEntity(
								taskId, taskName, createDate, operatorName,
								operatorIconUrl);
						workTrackingList.add(work);

					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}

		}
		return workTrackingList;
	}
}
