/*
 * Parses the sign-in response into a LoginUserEntity and also writes process-wide state:
 * Global.showSchedule, Global.userType, Global.tokenValue and IconUploadActivity.personId. The
 * system user, global person and department arrays fill the entity's account, profile and
 * organization fields. The index image array is packed into one delimited string. A non-empty
 * errorMsg in the response is shown as a centered toast after parsing. The result is null when
 * jsonStr is null or is not a JSON object; once the entity has been created, it is returned even
 * if later steps fail.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.caltatra.ht.Global;
import com.caltatra.ht.IconUploadActivity;
import com.caltatra.ht.R;
import com.caltatra.ht.app.BaseApplication;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.StringUtil;
import com.valrezo.lib.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON工具类，此为解析登陆人信息的Json数据
 *
 */
public class JsonLoginUser {
	/**
	 * 解析JSON数据
	 */
	
	public static LoginUserEntity getDatas(String jsonStr, Context context) {
		// Stays null unless parsing gets as far as creating the entity.
		LoginUserEntity loginUser = null;
		
		if (jsonStr != null) {
			// Declared outside the try so that a message read before a later failure is still
			// shown.
			String errorMsg = "";
			try {
				JSONObject jsonLoginData = new JSONObject(jsonStr);
				if(jsonLoginData != null) {
					errorMsg = jsonLoginData.optString("errorMsg");
				}
					
				int _meetingCount = jsonLoginData.optInt("_MEETING_COUNT");
				// Because the fallback is true, the schedule flag is on unless the response sets
				// it to false.
				Global.showSchedule = jsonLoginData.optBoolean("_SCHEDULE",true);
				// 此对象作为登陆用户配置信息类返回
				loginUser = new LoginUserEntity();
				loginUser.set_MEETING_COUNT(_meetingCount);
//配置user类型
				if(jsonLoginData.optBoolean(context.getResources().getString(R.string.json_underlined_NORMAL_USER))){
					//1普通用户,2TP用户,3临时用户
					Global.userType = 1;
				}else if(jsonLoginData.optBoolean(context.getResources().getString(R.string.json_underlined_TP_USER))){
					// The flags are tested in order: normal, TP, then temporary. The first true
					// one wins. If none is true (a refused sign-in), the user type is 0.
					Global.userType = 2;
				}else if(jsonLoginData.optBoolean(context.getResources().getString(R.string.json_underlined_TMP_USER))){
					Global.userType = 3;
				}else{
					Global.userType = 0;
				}
				
				// optString returns an empty string when the token is absent, so Global.tokenValue
				// is never null after this line.
				String tokenValue = jsonLoginData.optString("token");
				Global.tokenValue = tokenValue;
				
				// Logs only whether a token is present, as "***" or an empty string.
				LogUtils.i(JsonLoginUser.class, " token   " + (StringUtil.isEmpty(tokenValue) ? "" : "***"));
				JSONArray systemUserArray = jsonLoginData.optJSONArray(context
						.getResources()
						.getString(R.string.json_underline_SYSTEM_USER));
				// Each element overwrites the same fields, so the last one wins. An absent array
				// makes systemUserArray null, and the resulting exception ends parsing in the
				// catch below, leaving later fields unset.
				for (int i = 0; i < systemUserArray.length(); i++) {

					JSONObject systemUserObject = systemUserArray
							.optJSONObject(i);

					String loginName = null;
					if (!systemUserObject
							.isNull(context.getResources().getString(
									R.string.json_userName))) {
						loginName = systemUserObject.optString(context
								.getResources().getString(
										R.string.json_userName));
					}
					// 登陆名
					loginUser.setLoginName(loginName);

					String loginPwd = null;
					if (!systemUserObject.isNull(context.getResources()
							.getString(R.string.json_password))) {
						loginPwd = systemUserObject.optString(context
								.getResources().getString(
										R.string.json_password));
					}
					// 登陆密码
					loginUser.setLoginPwd(loginPwd);
				
					// A missing person id is stored as -1, not 0, in the static
					// IconUploadActivity.personId.
					int personId = -1;
					if(!systemUserObject.isNull(context.getResources().getString(
							R.string.json_person_id))){
						personId = systemUserObject.optInt(context
								.getResources().getString(
										R.string.json_person_id));
					}
					IconUploadActivity.personId = personId;
				}
				
				JSONArray globalPersonArray = jsonLoginData
						.optJSONArray(context.getResources().getString(
								R.string.json_underline_GLOBAL_PERSON));
				// As with the system user, the last person element supplies all the profile
				// fields.
				for (int i = 0; i < globalPersonArray.length(); i++) {
					JSONObject globalPersonObject = globalPersonArray
							.optJSONObject(i);

					String email = null;
					if (!globalPersonObject.isNull(context.getResources()
							.getString(R.string.json_email))) {
						email = globalPersonObject.optString(context
								.getResources().getString(R.string.json_email));
					}
					loginUser.setEmail(email);// 邮箱

					String personName = null;
					if (!globalPersonObject.isNull(context.getResources()
							.getString(R.string.json_personName))) {
						personName = globalPersonObject.optString(context
								.getResources().getString(
										R.string.json_personName));
					}
					loginUser.setPersonName(personName);// 姓名

					// Gender defaults to 0 when absent.
					int gender = 0;
					if (!globalPersonObject.isNull(context.getResources()
							.getString(R.string.json_gender))) {
						gender = globalPersonObject.optInt(context
								.getResources().getString(R.string.json_gender));
					}
					loginUser.setGender(gender);// 性别

					String mobile = null;
					if (!globalPersonObject.isNull(context.getResources()
							.getString(R.string.json_mobile))) {
						mobile = globalPersonObject.optString(context
								.getResources().getString(R.string.json_mobile));
					}
					loginUser.setMobile(mobile);// 手机号

					String user_icon_url = null;
					if (!globalPersonObject.isNull(context.getResources()
							.getString(R.string.json_photoAttachment))) {
						user_icon_url = globalPersonObject
								.optString(context
										.getResources()
										.getString(
												R.string.json_photoAttachment));
					}
					loginUser.setUser_icon_url(user_icon_url);// 头像路径

					String officeAddress = null;
					if (!globalPersonObject.isNull(context.getResources()
							.getString(R.string.json_officeAddress))) {
						officeAddress = globalPersonObject.optString(context
								.getResources().getString(
										R.string.json_officeAddress));
					}
					loginUser.setOfficeAddress(officeAddress);// 办公地点

					String officePhone = null;
					if (!globalPersonObject.isNull(context.getResources()
							.getString(R.string.json_officePhone))) {
						officePhone = globalPersonObject.optString(context
								.getResources().getString(
										R.string.json_officePhone));
					}
					loginUser.setOfficePhone(officePhone);// 办公电话
				}

				JSONArray globalDepartmentArray = jsonLoginData
						.optJSONArray(context.getResources().getString(
								R.string.json_underline_GLOBAL_DEPARTMENT));
				// With several departments, only the last organization name is kept.
				for (int i = 0; i < globalDepartmentArray.length(); i++) {
					JSONObject globalDepartmentObject = globalDepartmentArray
							.optJSONObject(i);

					String organizeName = null;
					if (!globalDepartmentObject.isNull(context.getResources()
							.getString(R.string.json_organizeName))) {
						organizeName = globalDepartmentObject
								.optString(context
										.getResources()
										.getString(R.string.json_organizeName));
					}
					loginUser.setOrganizeName(organizeName);
				}

				JSONArray indexImageArray = jsonLoginData.optJSONArray(context
						.getResources().getString(
								R.string.json_underline_INDEX_IMG));
				// Each image appends url&title&order|, so two images give "u1&t1&1|u2&t2&2|" with
				// a trailing bar, and an empty array gives "". optString yields "" for absent
				// fields, so the separators stay in place.
				StringBuilder sbBuilder = new StringBuilder();
				for (int i = 0; i < indexImageArray.length(); i++) {

					JSONObject indexImageObject = indexImageArray
							.optJSONObject(i);

					String image_url = indexImageObject.optString(context
							.getResources().getString(R.string.json_attachment));
					sbBuilder.append(image_url);
					sbBuilder.append("&");

					String image_title = indexImageObject.optString(context
							.getResources().getString(R.string.json_imgTitle));
					sbBuilder.append(image_title);
					sbBuilder.append("&");

					int image_order = indexImageObject.optInt(context
							.getResources().getString(R.string.json_imgOrder));
					sbBuilder.append(image_order);
					sbBuilder.append("|");
				}
				loginUser.setUrls_strs(sbBuilder.toString());

			} catch (Exception e) {
				// Catches any exception, including one caused by a null array, and keeps the
				// fields set so far.
				e.printStackTrace();
			}
			
			// The toast is shown whenever errorMsg is non-empty, even if parsing failed
			// afterwards. Toast.makeText needs a thread with a Looper, which is normally the main
			// thread.
			if (!StringUtil.isEmpty(errorMsg)) {
				Toast toast = Toast.makeText(BaseApplication.getContext(),
						errorMsg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} 
		}
		return loginUser;
		
	}

}
