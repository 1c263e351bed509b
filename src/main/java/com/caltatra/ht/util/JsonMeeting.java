/*
 * Turns a meeting-list response into ScheduleEntity objects, one per element of the rows array,
 * and splits each meeting date into day and hour parts. Unlike the sibling parsers, it never
 * returns null: missing, null or empty rows and JSON parse errors all give an empty list. The item
 * count is logged before returning on the main path.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMeeting {

	/**
	 * Returns a new list on every call; empty input skips parsing entirely.
	 */
	public static List<ScheduleEntity> JsonData(String dataString,Context context) {
		List<ScheduleEntity> list = new ArrayList<ScheduleEntity>();
		if (!TextUtils.isEmpty(dataString)) {
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				// Checked before optJSONArray so that an absent or JSON-null rows key returns
				// early with the empty list.
				if (jsonObject.isNull(context.getString(R.string.json_rows))) {
					return list;
				}
				JSONArray jsonArray = jsonObject.optJSONArray(context
						.getResources().getString(R.string.json_rows));
				 
				if (jsonArray.length() == 0) {
					return list;
				} else {
					for (int i = 0; i < jsonArray.length(); i++) {
						// A fresh entity is created for each row, and each field stays null when
						// its key is absent or JSON null.
						ScheduleEntity scheduleEntity = new ScheduleEntity();
						JSONObject jsonItem = jsonArray.optJSONObject(i);
						
						String event_title = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_meetName))) {
							event_title = jsonItem.optString(context.getResources().getString(R.string.json_meetName));
						}
						scheduleEntity.setEvent_title(event_title);
						
						String event_hoster = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_compere))) {
							event_hoster = jsonItem.optString(context.getResources().getString(R.string.json_compere));
						}
						scheduleEntity.setEvent_hoster(event_hoster);
						
						String organizeName = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_organizeName))) {
							organizeName = jsonItem.optString(context.getResources().getString(R.string.json_organizeName));
						}
						scheduleEntity.setOrganizeName(organizeName);
						
						String event_location = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_meetRoom))) {
							event_location = jsonItem.optString(context.getResources().getString(R.string.json_meetRoom));
						}
						scheduleEntity.setEvent_location(event_location);
						
						String start_time = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_meetDate))) {
							start_time = jsonItem.optString(context.getResources().getString(R.string.json_meetDate));
						}
						// The full date text is kept as start_time, in addition to the split parts
						// set below.
						scheduleEntity.setStart_time(start_time);
						
						// The meeting date is split on spaces. The text before the first space
						// becomes the start day, and the text after it the start hour, so "D H:M"
						// gives "D" and "H:M". Without a date both stay null.
						if (start_time != null) {
							String[] strs = start_time.split(" ");
							scheduleEntity.setStart_day(strs[0]);
							scheduleEntity.setStart_hour(strs[1]);
						}
						
						String event_attendees = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_attendInfor))) {
							event_attendees = jsonItem.optString(context.getResources().getString(R.string.json_attendInfor));
						}
						scheduleEntity.setEvent_attendees(event_attendees);
						
						String event_content = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_content))) {
							event_content = jsonItem.optString(context.getResources().getString(R.string.json_content));
						}
						scheduleEntity.setEvent_content(event_content);
						
						String event_demand = null;
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_demand))) {
							event_demand = jsonItem.optString(context.getResources().getString(R.string.json_demand));
						}
						scheduleEntity.setEvent_demand(event_demand);
						
						String attachment = null;
						// The attachment is read from the attachmentStr resource key, not the
						// attachment key used by the announcement parser.
						if (!jsonItem.isNull(context.getResources().getString(R.string.json_attachmentStr))) {
							attachment = jsonItem.optString(context.getResources().getString(R.string.json_attachmentStr));
						}
						scheduleEntity.setAttachment(attachment);
						
						
						list.add(scheduleEntity);
					}
				}
			} catch (JSONException e) {
				// Only the JSONObject constructor here throws JSONException, so this path leaves
				// the list empty.
				e.printStackTrace();
			}
		}
		
		// The early returns for absent or empty rows skip this log. The list is never null here,
		// so size() can be called.
		Log.i("TEST", "会议数目：" + list.size());
		return list;
	}
}
