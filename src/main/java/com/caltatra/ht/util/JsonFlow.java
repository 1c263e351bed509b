/*
 * Maps a paged list response into AgencyEntity objects, one per element of the rows array, and
 * each entity also carries the top-level total. The instance fields are read after isNull checks
 * and passed to the constructor. The task, category, creation-date and operator fields are set
 * afterwards from literal keys.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.text.TextUtils;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.agency.AgencyEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFlow {
	
	/**
	 * Empty input or a JSON error (rows missing or not an array among them) gives an empty list. An
	 * empty rows array gives null. Otherwise there is one entity per row, in array order.
	 */
	public static List<AgencyEntity> JsonData(String dataString, Context context){
		
		List<AgencyEntity> list = new ArrayList<AgencyEntity>();
		
		if(!TextUtils.isEmpty(dataString)){
			
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				
				int total = 0;
				// total stays 0 when absent. It is copied into every entity rather than counted
				// from the rows.
				if(!jsonObject.isNull(context.getString(R.string.json_total))){
					total = jsonObject.optInt(context.getString(R.string.json_total));
				}
				
				// Unlike the opt calls, getJSONArray throws JSONException when rows is absent or
				// not an array, so the loop is skipped.
				JSONArray jsonArray = jsonObject.getJSONArray(context.getResources().getString(R.string.json_rows));
				if(jsonArray.length() == 0){
					
					list = null;
				}else{
					for(int i=0; i<jsonArray.length(); i++){
						
						JSONObject json = jsonArray.optJSONObject(i);
						
						int instanceId = 0;
						if(!json.isNull(context.getResources().getString(R.string.json_instanceId))){
							instanceId = json.optInt(context.getResources().getString(R.string.json_instanceId));
						}
						
						String personIconUrl = null;
						if(!json.isNull(context.getResources().getString(R.string.json_applierPhoto))){
							personIconUrl = json.optString(context.getResources().getString(R.string.json_applierPhoto));
						}
						
						String updateTime = null;
						if(!json.isNull(context.getResources().getString(R.string.json_updateTime))){
							updateTime = json.optString(context.getResources().getString(R.string.json_updateTime));
						}
						
						String instanceTitle = null;
						if(!json.isNull(context.getResources().getString(R.string.json_instanceTitle))){
							instanceTitle = json.optString(context.getResources().getString(R.string.json_instanceTitle));
						}
						
						String applicant = null;
						if(!json.isNull(context.getResources().getString(R.string.json_applier))){
							applicant = json.optString(context.getResources().getString(R.string.json_applier));
						}
						
						// Constructor order: total, instance id, applicant photo, update time,
						// title, applicant.
						AgencyEntity agencyEntity = new AgencyEntity(total, instanceId, personIconUrl, updateTime, 
								instanceTitle, applicant);
						// These literal keys use the opt defaults directly, so an absent taskId
						// gives 0 and absent strings give "". The guarded fields above give null
						// instead.
						agencyEntity.setTaskId(json.optInt("taskId"));
						agencyEntity.setTaskName(json.optString("taskName"));
						agencyEntity.setCategoryName(json.optString("categoryName"));
						agencyEntity.setCreateDateStr(json.optString("createDateStr"));
						agencyEntity.setOperatorName(json.optString("operatorName"));
						
						list.add(agencyEntity);
					}
				}
				
			} catch (JSONException e) {
				// Reached from the constructor or from getJSONArray; the list is still the initial
				// empty one at that point.
				e.printStackTrace();
			}

		}
		
		return list;
	}
	
}
