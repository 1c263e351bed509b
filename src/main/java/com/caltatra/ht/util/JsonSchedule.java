/*
 * Turns a JSON reply string into a list of ScheduleEntity objects, one per element of the array
 * stored under the rows key, with every key name read from string resources through the given
 * Context. Each text field is left null when its key is missing or holds JSON null, and is
 * otherwise read with optString, so a number or boolean becomes its text form. The start time is
 * also split into a day part and an hour part. Empty input, a missing rows entry or malformed JSON
 * all give a list rather than null, and a failure part way through keeps the entries added before
 * it.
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

/**
 * 
 * 此类用于将服务器返回的列表数据(Json类型)解析成对应的Java对象
 * 
 * 会议
 */
public class JsonSchedule {

	public static List<ScheduleEntity> JsonData(String jsonData, Context con) {
		List<ScheduleEntity> scheduleList = new ArrayList<ScheduleEntity>();
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONObject jsonOb = new JSONObject(jsonData);
				// isNull is true both for an absent key and for an explicit JSON null, so either
				// case falls through with an empty list.
				if (!jsonOb.isNull(con.getString(R.string.json_rows))) {
					JSONArray jsonArray = jsonOb.optJSONArray(con
							.getResources().getString(R.string.json_rows));

					// Returning here skips the count log at the end of the method.
					if (jsonArray.length() == 0) {
						return scheduleList;
					}

					for (int i = 0; i < jsonArray.length(); i++) {
						ScheduleEntity itemOb = new ScheduleEntity();
						JSONObject obj = jsonArray.optJSONObject(i);

						String event_title = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_meetName))) {
							event_title = obj.optString(con.getResources()
									.getString(R.string.json_meetName));
						}
						itemOb.setEvent_title(event_title);
						
						String event_hoster = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_compere))) {
							event_hoster = obj.optString(con.getResources()
									.getString(R.string.json_compere));
						}
						itemOb.setEvent_hoster(event_hoster);
						
						String organizeName = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_organizeName))) {
							organizeName = obj.optString(con.getResources()
									.getString(R.string.json_organizeName));
						}
						itemOb.setOrganizeName(organizeName);
						
						String event_location = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_meetRoom))) {
							event_location = obj.optString(con.getResources()
									.getString(R.string.json_meetRoom));
						}
						itemOb.setEvent_location(event_location);
						
						String start_time = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_meetDate))) {
							start_time = obj.optString(con.getResources()
									.getString(R.string.json_meetDate));
						}
						itemOb.setStart_time(start_time);
						
						// 日期与时间以空格分隔
						if (start_time != null) {
							// Splits on single spaces: a value "D T" sets day "D" and hour "T",
							// while a value with no space sets only the day and leaves the hour as
							// the entity's default.
							String[] s =start_time.split(" ");
							itemOb.setStart_day(s[0]);
							if (s.length > 1) {
								itemOb.setStart_hour(s[1]);
							}
						}
						
						String event_attendees = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_attendInfor))) {
							event_attendees = obj.optString(con.getResources()
									.getString(R.string.json_attendInfor));
						}
						itemOb.setEvent_attendees(event_attendees);
						
						String event_content = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_content))) {
							event_content = obj.optString(con.getResources()
									.getString(R.string.json_content));
						}
						itemOb.setEvent_content(event_content);
						
						String event_demand = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_demand))) {
							event_demand = obj.optString(con.getResources()
									.getString(R.string.json_demand));
						}
						itemOb.setEvent_demand(event_demand);
						
						String attachment = null;
						if (!obj.isNull(con.getResources().getString(
								R.string.json_attachmentStr))) {
							attachment = obj.optString(con.getResources()
									.getString(R.string.json_attachmentStr));
						}
						itemOb.setAttachment(attachment);
						
						
						scheduleList.add(itemOb);

					}
				}
			} catch (JSONException e) {
				// The exception is only printed; the list built so far is still returned below.
				e.printStackTrace();
			}
	
		}
		Log.i("TEST", "会议数目："+scheduleList.size());
		return scheduleList;
	}
}
