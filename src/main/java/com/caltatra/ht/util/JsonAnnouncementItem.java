/*
 * Parses one announcement detail response into a single AnnouncementDetailEntity. The comment
 * count, praise count and has-praised flag come from the top-level object, and the text fields
 * come from the elements of the document array. Every JSON key is looked up through a string
 * resource, so the Context passed in must resolve those resources. Any failure is printed, and the
 * entity is returned with whatever was set before it.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.util.Log;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.news.AnnouncementDetailEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具类，此为解析信息公告的Json数据
 *
 */
public class JsonAnnouncementItem {
	/**
	 * 解析JSON数据
	 */
	public static AnnouncementDetailEntity JsonAnnouncement(String dataStr, Context context) {
		// Created before the try, so the method never returns null, even when dataStr cannot be
		// parsed.
		AnnouncementDetailEntity ade = new AnnouncementDetailEntity();
		try {
			JSONObject jsonObject = new JSONObject(dataStr);
			Log.i("TES", "数据源" + dataStr);

			// optInt and optBoolean give 0 or false when a key is absent, so missing counts read
			// as zero.
			int commentCount = jsonObject.optInt(context.getResources().getString(R.string.json_underline_CommentCount));
			ade.setCommentCount(commentCount);
			int praisedCount = jsonObject.optInt(context.getResources().getString(R.string.json_underline_PraisedCount));
			ade.setPraisedCount(praisedCount);

			boolean _HasPraised = jsonObject.optBoolean(context.getResources()
					.getString(R.string.json_underline_HasPraised));
			ade.set_HasPraised(_HasPraised);

			JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(
					R.string.json_underline_InforDocument));
			// Each element writes the same five setters, so with several elements the last
			// element's values remain; an empty array leaves them unset.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonItem = jsonArray.optJSONObject(i);

				String info_attachment = null;
				// The isNull guard turns an absent or JSON-null value into Java null instead of
				// the string optString would return.
				if (!jsonItem.isNull(context.getResources().getString(R.string.json_attachment))) {
					info_attachment = jsonItem.optString(context.getResources().getString(R.string.json_attachment));
				}
				ade.setAttachment(info_attachment);

				String inforTitle = null;
				if (!jsonItem.isNull(context.getResources().getString(R.string.json_inforTitle))) {
					inforTitle = jsonItem.optString(context.getResources().getString(R.string.json_inforTitle));
				}
				ade.setInforTitle(inforTitle);

				String inforContent = null;
				if (!jsonItem.isNull(context.getResources().getString(R.string.json_inforContent))) {
					inforContent = jsonItem.optString(context.getResources().getString(R.string.json_inforContent));
				}
				ade.setInforContent(inforContent);

				String startDate = null;
				if (!jsonItem.isNull(context.getResources().getString(R.string.json_startDate))) {
					startDate = jsonItem.optString(context.getResources().getString(R.string.json_startDate));
				}
				ade.setStartDate(startDate);

				String endDate = null;
				if (!jsonItem.isNull(context.getResources().getString(R.string.json_endDate))) {
					endDate = jsonItem.optString(context.getResources().getString(R.string.json_endDate));
				}
				ade.setEndDate(endDate);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ade;
	}

}
