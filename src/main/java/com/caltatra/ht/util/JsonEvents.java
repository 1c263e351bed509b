/*
 * Converts an activity-list response into EventsEntity objects, one per element of the rows array.
 * The top-level record count is read once and copied into every entity. Each row's numeric status
 * is mapped to a localized status label. Most keys come from string resources, but one is a
 * literal.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.text.TextUtils;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.EventsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonEvents {

	/**
	 * Empty input or a JSON error gives an empty list. An empty or missing rows array gives null.
	 * Otherwise there is one entity per row, in array order.
	 */
	public static List<EventsEntity> JsonData(String dataString,
			Context context) {
		List<EventsEntity> list = new ArrayList<EventsEntity>();

		if (!TextUtils.isEmpty(dataString)) {
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				
				// Stays 0 when the records key is absent or null, and the same value is stored in
				// each entity as its events amount.
				int json_records = 0;
				if (!jsonObject.isNull(context.getString(R.string.json_records))) {
					json_records = jsonObject.optInt(context.getString(R.string.json_records));
				}
				
				JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(R.string.json_rows));
				if (jsonArray == null || jsonArray.length() == 0) {
					list = null;
				} else {

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.optJSONObject(i);

						String status_str = null;
						// Codes 0 to 5 each select one event_ string resource; for example, 3
						// selects event_endRegistration. Any other code, or a missing status,
						// leaves status_str null.
						if(!json.isNull(context.getResources().getString(R.string.json_status))){
							int status = json.optInt(context.getResources().getString(R.string.json_status));
							
							switch(status){
							case 0:
								status_str = context.getResources().getString(R.string.event_isPaused);
								break;
							case 1:
								status_str = context.getResources().getString(R.string.event_noRegistration);
								break;
							case 2:
								status_str = context.getResources().getString(R.string.event_startRegistration);
								break;
							case 3:
								status_str = context.getResources().getString(R.string.event_endRegistration);
								break;
							case 4:
								status_str = context.getResources().getString(R.string.event_isGoingOn);
								break;
							case 5:
								status_str = context.getResources().getString(R.string.event_isLasted);
								break;
							}
						}
						
						// A missing actId leaves the id at 0.
						int actId = 0;
						if(!json.isNull(context.getResources().getString(R.string.json_actId))){
							actId = json.optInt(context.getResources().getString(R.string.json_actId));
						}
						
						String actTimeStr = null;
						if(!json.isNull(context.getResources().getString(R.string.json_actTimeStr))){
							actTimeStr = json.optString(context.getResources().getString(R.string.json_actTimeStr));
						}
						
						String cutDateStr = null;
						if(!json.isNull(context.getResources().getString(R.string.json_cutDateStr))){
							cutDateStr = json.optString(context.getResources().getString(R.string.json_cutDateStr));
						}
						
						String beginSignDateStr = null;
						// This key is a literal rather than a string resource, so changing the
						// resource strings does not affect it.
						if(!json.isNull("beginSignDateStr")){
							beginSignDateStr = json.optString("beginSignDateStr");
						}
						
						String mainPicStr = null;
						if(!json.isNull(context.getResources().getString(R.string.json_mainPicStr))){
							mainPicStr = json.optString(context.getResources().getString(R.string.json_mainPicStr));
						}
						
						String toTimeStr = null;
						if(!json.isNull(context.getResources().getString(R.string.json_toTimeStr))){
							toTimeStr = json.optString(context.getResources().getString(R.string.json_toTimeStr));
						}
						
						String actTitle = null;
						if(!json.isNull(context.getResources().getString(R.string.json_actTitle))){
							actTitle = json.optString(context.getResources().getString(R.string.json_actTitle));
						}
						
						String actPlace = null;
						if(!json.isNull(context.getResources().getString(R.string.json_actPlace))){
							actPlace = json.optString(context.getResources().getString(R.string.json_actPlace));
							// Every <br/> in the place text becomes a newline, so "A<br/>B" is
							// stored as two lines. The pattern has no regex metacharacters, so
							// replaceAll matches it literally.
							if(actPlace.contains("<br/>")){
								actPlace = actPlace.replaceAll("<br/>", "\n");
							}
						}
						
						int registerCount = 0;
						if(!json.isNull(context.getResources().getString(R.string.json_registerCount))){
							registerCount = json.optInt(context.getResources().getString(R.string.json_registerCount));
						}
						
						//获取数据
						EventsEntity eventsEntity = new EventsEntity();
						
						// cutDateStr fills both the sign-up end and the enroll time, and toTimeStr
						// fills both the end time and the to-time field, so each pair holds the
						// same text.
						eventsEntity.setEventsAmounts(json_records);
						eventsEntity.setStatus(status_str);
						eventsEntity.setBmTimeStart(beginSignDateStr);
						eventsEntity.setBmTimeEnd(cutDateStr);
						eventsEntity.setEventsId(actId);
						eventsEntity.setEventsTime(actTimeStr);
						eventsEntity.setEventsEndTime(toTimeStr);
						eventsEntity.setEnrollTime(cutDateStr);
						eventsEntity.setEventsImageUrl(mainPicStr);
						eventsEntity.setEventsName(actTitle);
						eventsEntity.setLocation(actPlace);
						eventsEntity.setToTimeStr(toTimeStr);
						// registerCount is stored as text, so a missing count appears as "0".
						eventsEntity.setEnrolledNumber(String.valueOf(registerCount));
						
						list.add(eventsEntity);
					}
				}

			} catch (JSONException e) {

				// Only the JSONObject constructor here throws JSONException, so this path returns
				// the initial empty list.
				e.printStackTrace();
			}
		}

		return list;

	}

}
