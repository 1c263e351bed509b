/*
 * Turns a comment-list response into DiscussEntity objects, one per element of the comments array,
 * reading each element's ids, text, operator details and time. Every key is resolved through a
 * string resource via the Context.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.text.TextUtils;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.DiscussEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDiscuss {
	/**
	 * There are three outcomes. Empty input or a JSON error gives an empty list. An empty or missing
	 * comments array gives null. Otherwise there is one entity per element, in array order.
	 */
	public static List<DiscussEntity> JsonData(String dataString, Context context){
		List<DiscussEntity> list = new ArrayList<DiscussEntity>();
		if(!TextUtils.isEmpty(dataString)){
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(R.string.json_underline_Comments));				
				// Callers must handle both null and empty results, because an empty array and
				// unparseable input give different values.
				if(jsonArray == null || jsonArray.length() == 0){
					list = null;
				}else{
					for(int i=0; i<jsonArray.length(); i++){
						JSONObject json = jsonArray.optJSONObject(i);
						// Ids default to 0 when absent or JSON null, while text fields default to
						// null, so an id of 0 stands for a missing value.
						int inforId = 0;
						if(!json.isNull(context.getResources().getString(R.string.json_inforId))){
							inforId = json.optInt(context.getResources().getString(R.string.json_inforId));
						}
						int commentId = 0;
						if(!json.isNull(context.getResources().getString(R.string.json_commentId))){
							commentId = json.optInt(context.getResources().getString(R.string.json_commentId));
						}
						
						String content = null;
						if(!json.isNull(context.getResources().getString(R.string.json_content))){
							content = json.optString(context.getResources().getString(R.string.json_content));
						}
						
						String operaterName = null;
						if(!json.isNull(context.getResources().getString(R.string.json_operaterName))){
							operaterName = json.optString(context.getResources().getString(R.string.json_operaterName));
						}
						
						String operateTime = null;
						if(!json.isNull(context.getResources().getString(R.string.json_operateTime))){
							operateTime = json.optString(context.getResources().getString(R.string.json_operateTime));
						}
						
						int operaterId = 0;
						if(!json.isNull(context.getResources().getString(R.string.json_operaterId))){
							operaterId = json.optInt(context.getResources().getString(R.string.json_operaterId));
						}
						
						String operaterIcon = null;
						if(!json.isNull(context.getResources().getString(R.string.json_operaterIcon))){
							operaterIcon = json.optString(context.getResources().getString(R.string.json_operaterIcon));
						}
					
						// Values go to the constructor in this fixed order: inforId, commentId,
						// content, operator name, time, operator id, icon. Swapping two arguments
						// of the same type still compiles but mixes up the fields.
						DiscussEntity dse = new DiscussEntity(inforId, commentId, content, operaterName, operateTime,
								operaterId, operaterIcon);

						list.add(dse);
					}
				}
			} catch (JSONException e) {
				// Only the JSONObject constructor here throws JSONException, because the opt and
				// isNull calls do not, so this path leaves the list empty.
				e.printStackTrace();
			}
		}
		
		return list;
	}
}
