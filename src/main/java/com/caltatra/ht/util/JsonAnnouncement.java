/*
 * Parses the announcement list response. Each element of the rows array is flattened, together
 * with its nested category, category parent, author person and department objects, into one
 * AnnouncementEntity, and the resulting list is returned. Keys come from Context string resources.
 * A second entry point instead hands the whole string to a Gson-based helper to build a
 * RightNoticeResult.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.util.Log;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.news.AnnouncementEntity;
import com.caltatra.ht.framework.bean.RightNoticeResult;
import com.valrezo.lib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析通知公告的json数据
 */
public class JsonAnnouncement {
	
	/**
	 * Always returns a list, never null. Parsing stops at the first exception, and the entities
	 * added before it are kept. For example, if the third of five rows has no category parent, the
	 * result holds only the first two entries.
	 */
	public static List<AnnouncementEntity> JsonAnnouncement(String jsonString, Context context){
		
		// 将返回的公告通知数据封装为实体类，并返回
		List<AnnouncementEntity> infomationEntities = new ArrayList<AnnouncementEntity>();
		
		// If rows is absent, optJSONArray gives null and the loop's length call throws; the catch
		// below then leaves the list empty.
		try {
			// 最外层的json数据
			JSONObject jsonObject = new JSONObject(jsonString);
			
			// 从外层json中获取total条数据
			int info_total = 0;
			// isNull is true both for an absent key and for a JSON null, so total falls back to 0.
			// The same total is copied into every entity of this response.
			if (!jsonObject.isNull(context.getString(R.string.json_total))) {
				info_total = jsonObject.optInt(context.getString(R.string.json_total));
			}
		
			// 获取rows所对应的json数组数据
			JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(R.string.json_rows));
		
			// 遍历数组中的数据并且保存到实体类中
			for (int i = 0; i < jsonArray.length(); i++) {
				
				// 从JsonArray中获取每一个json数据
				JSONObject rowJson = jsonArray.optJSONObject(i);
				
				
				/****** 获取数据 ******/				
				// 判断获取的json数据是否包含某一个字段,如果不包含就跳过，不进行获取
				// 获取公告的附件
				String info_attachment = null;
				// Each optional field is guarded by isNull, so an absent or JSON-null value stays
				// a Java null instead of the empty string or the text "null" that optString would
				// return.
				if (!rowJson.isNull(context.getResources().getString(R.string.json_attachment))) {
					info_attachment = rowJson.optString(context.getResources().getString(R.string.json_attachment));
				}
				
				// 获取公告的标题
				String info_title = null;
				if (!rowJson.isNull(context.getResources().getString(R.string.json_inforTitle))) {
					info_title = rowJson.optString(context.getResources().getString(R.string.json_inforTitle));
				}
				
				// 获取公告的内容
				String inforContent = null;
				if (!rowJson.isNull(context.getResources().getString(R.string.json_inforContent))) {
					inforContent = rowJson.optString(context.getResources().getString(R.string.json_inforContent));
				}
				
				// 获取公告的id
				int info_id = 0;
				// The announcement id stays 0 when the key is absent or null.
				if (!rowJson.isNull(context.getResources().getString(R.string.json_inforId))) {
					info_id = rowJson.optInt(context.getResources().getString(R.string.json_inforId));
				}
				
				// 获取公告的开始日期
				String startDate = null;
				if (!rowJson.isNull(context.getResources().getString(R.string.json_startDate))) {
					startDate = rowJson.optString(context.getResources().getString(R.string.json_startDate));
				}
	
				// 获取公告的结束日期
				String endDate = null;
				if (!rowJson.isNull(context.getResources().getString(R.string.json_endDate))) {
					endDate = rowJson.optString(context.getResources().getString(R.string.json_endDate));
				}
		
				
				/****** 获取category json对象中的数据 ******/
				// 获取category的json数据
				JSONObject categoryJson = rowJson.optJSONObject(context.getResources().getString(R.string.json_category));
				
				// 获取parent中的数据
				JSONObject parentJson = categoryJson.getJSONObject(context.getResources().getString(R.string.json_parent));

				// parent中的categoryId
				int category_parentid = 0;
				// category.parent is fetched with getJSONObject, so it is required. Its categoryId
				// is kept apart from the category's own id, which is read next.
				if (!parentJson.isNull(context.getResources().getString(R.string.json_categoryId))) {
					category_parentid = parentJson.getInt(context.getResources().getString(R.string.json_categoryId));
				}

				// 获取parent外层的数据

				int categoryid = 0;
				if (!categoryJson.isNull(context.getResources().getString(R.string.json_categoryId))) {
					categoryid = categoryJson.getInt(context.getResources().getString(R.string.json_categoryId));
				}

				// 获取categoryName的名字
				String categoryName = null;
				if (!categoryJson.isNull(context.getResources().getString(R.string.json_categoryName))) {
					categoryName = categoryJson.getString(context.getResources().getString(R.string.json_categoryName));
				}

				// 获取attchmentPath的连接
				String info_attachmentPath = null;
				// The attachment path comes from the category object, not from the row that held
				// the attachment name.
				if (!categoryJson.isNull(context.getResources().getString(R.string.json_attchmentPath))) {
					info_attachmentPath = categoryJson.getString(context.getResources().getString(R.string.json_attchmentPath));
				}
				
				
				/** 获取author中的数据 ********/
				// 获取author的Json数据
				JSONObject authorJson = rowJson.optJSONObject(context.getResources().getString(R.string.json_author));
				
				// 获取person中的数据
				JSONObject personJson = authorJson.optJSONObject(context.getResources().getString(R.string.json_person));
				
				// person内部department中的数据
				JSONObject departmentJson = personJson.optJSONObject(context.getResources().getString(R.string.json_department));
				
				// 获取personId
				int info_personId = 0;
				// personJson and departmentJson are reached through author.person.department, and
				// all three objects must exist for the row to be added.
				if (!personJson.isNull(context.getResources().getString(R.string.json_personId))) {
					info_personId = personJson.optInt(context.getResources().getString(R.string.json_personId));
				}
				
				// 获取photoAttachment照片附件
				String info_photoAttachment = null;
				if (!personJson.isNull(context.getResources().getString(R.string.json_photoAttachment))) {
					info_photoAttachment = personJson.optString(context.getResources().getString(R.string.json_photoAttachment));
				}
				
				// 获取personName的名字
				String info_personName = null;
				// personName uses getString, but the isNull guard above means it is only called
				// when the key holds a value.
				if (!personJson.isNull(context.getResources().getString(R.string.json_personName))) {
					info_personName = personJson.getString(context.getResources().getString(R.string.json_personName));
				}
				
				// 获取personNo的编号
				String info_personNo = null;
				if (!personJson.isNull(context.getResources().getString(R.string.json_personNo))) {
					info_personNo = personJson.optString(context.getResources().getString(R.string.json_personNo));
				}	
				
				// 获取手机号码
				String info_personMobile = null;
				if (!personJson.isNull(context.getResources().getString(R.string.json_mobile))) {
					info_personMobile = personJson.optString(context.getResources().getString(R.string.json_mobile));
				}
				
				// 获取办公电话
				String info_personOfficeNum = null;
				if (!personJson.isNull(context.getResources().getString(R.string.json_officePhone))) {
					info_personOfficeNum = personJson.optString(context.getResources().getString(R.string.json_officePhone));
				}
				
				// 获取department中的数据
				String info_department = null;
				// Only the department's organizeName is kept from that object.
				if (!departmentJson.isNull(context.getResources().getString(R.string.json_organizeName))) {
					info_department = departmentJson.optString(context.getResources().getString(R.string.json_organizeName));
				}
				
				
				/****** 创建实体类对象，并存储数据 *****/
				AnnouncementEntity announcementEntity = new AnnouncementEntity(info_total, category_parentid, categoryid,
						info_id,categoryName, startDate, endDate, info_title, inforContent, info_personId,
						info_personName, info_personNo, info_personMobile,info_personOfficeNum,
						info_photoAttachment, info_department, info_attachment, info_attachmentPath);
				
				// The constructor takes eighteen positional values, many of them Strings, so their
				// order here must match its parameter order; a swap would still compile.
				infomationEntities.add(announcementEntity);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Logs how many entities were built, including after an early stop.
		Log.i("toUI", " list: "+infomationEntities.size());
		
		return infomationEntities;
	}



	/**
	 * 解析JSON数据
	 */
	public static RightNoticeResult parseResult(String jsonData) {
		// Maps the whole string onto RightNoticeResult through GsonUtil, rather than walking it
		// key by key with string resources as the method above does.
		return GsonUtil.toObj(jsonData,RightNoticeResult.class);
	}

}
