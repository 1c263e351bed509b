/*
 * Builds one WorkTrackingDetailEntity from a JSON reply: scalar fields come from the task object
 * inside the reply, and each element of that object's report array becomes a
 * WorkTrackingDetailListItemEntity in a list attached to the detail. Key names are read from
 * string resources through the Context. Text fields use optString, integer fields optInt (0 when
 * absent or not numeric) and flag fields optBoolean (false when absent). The method never returns
 * null: empty input gives an entity with nothing set, and a JSONException leaves the fields set
 * before the failure while the report list is never attached.
 */
package com.caltatra.ht.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.ht.R;
import com.caltatra.ht.entity.agency.WorkTrackingDetailEntity;
import com.caltatra.ht.entity.agency.WorkTrackingDetailListItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用于将服务器返回的列表数据(Json类型)解析成对应的Java对象
 * 
 */
public class JsonWorkTrackingDetail {

	public static WorkTrackingDetailEntity JsonData(String jsonData,
			Context con) {
		// Created up front so the same object is returned whether parsing succeeds, fails or is
		// skipped.
		WorkTrackingDetailEntity workTrackingDetail = new WorkTrackingDetailEntity();
		// Filled in the loop but handed to the entity only after the loop finishes, so callers see
		// no report list at all if parsing stops early.
		List<WorkTrackingDetailListItemEntity> reportVosList = new ArrayList<WorkTrackingDetailListItemEntity>();

		if (!TextUtils.isEmpty(jsonData)) {
			// Logs the whole raw reply at info level on every call with non-empty input.
			Log.i("JsonWorkTrackingDetail", jsonData);
			try {
				// Input that is not a JSON object throws here and goes straight to the catch block
				// with nothing set.
				JSONObject detailJson = new JSONObject(jsonData);
				// Unlike the list parsers, the task fields below use optString with no isNull
				// check, so a missing key gives an empty string rather than null. A reply without
				// the task object is a parse failure.
				JSONObject jsonOb = detailJson.getJSONObject(con.getResources()
						.getString(R.string.json_underlined_Task));
				// 类型
				String workType = jsonOb.optString(con.getResources().getString(
						R.string.json_workType));
				// A key holding JSON null comes back from optString as the text "null", not as
				// null or an empty string.
				workTrackingDetail.setWorkType(workType);
				// 任务名称
				String taskName = jsonOb.optString(con.getResources().getString(
						R.string.json_taskName));
				workTrackingDetail.setTaskName(taskName);
				// 作业类型
				String categoryName = jsonOb.optString(con.getResources()
						.getString(R.string.json_categoryName));
				workTrackingDetail.setCategoryName(categoryName);
				// 责任单位
				String dutyDepartment = jsonOb.optString(con.getResources()
						.getString(R.string.json_dutyDepartment));
				workTrackingDetail.setDutyDepartment(dutyDepartment);
				// 联系人
				String contactPerson = jsonOb.optString(con.getResources()
						.getString(R.string.json_contactPerson));
				workTrackingDetail.setContactPerson(contactPerson);
				// 部门名称
				String departmentName = jsonOb.optString(con.getResources()
						.getString(R.string.json_departmentName));
				workTrackingDetail.setDepartmentName(departmentName);
				// 监管人员
				String managerName = jsonOb.optString(con.getResources()
						.getString(R.string.json_managerName));
				workTrackingDetail.setManagerName(managerName);
				// 完成日期
				String finishDateStr = jsonOb.optString(con.getResources()
						.getString(R.string.json_finishDateStr));
				// The finish, end and create dates are stored as the reply's text, with no parsing
				// or format check.
				workTrackingDetail.setFinishDateStr(finishDateStr);
				// 操作员名称
				String operatorName = jsonOb.optString(con.getResources()
						.getString(R.string.json_operatorName));
				workTrackingDetail.setOperatorName(operatorName);
				// 报告周期
				String reportPeriod = jsonOb.optString(con.getResources()
						.getString(R.string.json_reportPeriod));
				workTrackingDetail.setReportPeriod(reportPeriod);
				// 备注
				String memo = jsonOb.optString(con.getResources().getString(
						R.string.json_memo));
				workTrackingDetail.setMemo(memo);
				// 附件
				String attachment = jsonOb.optString(con.getResources()
						.getString(R.string.json_attachment));
				workTrackingDetail.setAttachment(attachment);
				// 截止日期
				String endTimeStr = jsonOb.optString(con.getResources()
						.getString(R.string.json_endTimeStr));
				workTrackingDetail.setEndTimeStr(endTimeStr);
				// 人员姓名
				String leaderNames = jsonOb.optString(con.getResources()
						.getString(R.string.json_leaderNames));
				workTrackingDetail.setLeaderNames(leaderNames);
				// 创建时间
				String createDate = jsonOb.optString(con.getResources()
						.getString(R.string.json_createDate));
				workTrackingDetail.setCreateDate(createDate);

				// optJSONArray also gives null when the key holds something other than an array,
				// such as an object or a string, so that case too yields an empty report list.
				JSONArray jsonArray = jsonOb.optJSONArray(con.getResources()
						.getString(R.string.json_reportVos));

				// Reports are added in array order, one entity per item; a missing or null array
				// gives no reports.
				for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
					WorkTrackingDetailListItemEntity reportVos = new WorkTrackingDetailListItemEntity();
					JSONObject reportVosItems = jsonArray.optJSONObject(i);
					// 报告ID
					int reportId = reportVosItems.optInt(con.getResources()
							.getString(R.string.json_reportId));
					reportVos.setReportId(reportId);
					// 报告类型
					int reportType = reportVosItems.optInt(con.getResources()
							.getString(R.string.json_reportType));
					reportVos.setReportType(reportType);
					// 报告类型名称
					String reportTypeTitle = reportVosItems.optString(con
							.getResources().getString(
									R.string.json_reportTypeTitle));
					reportVos.setReportTypeTitle(reportTypeTitle);
					// 创建时间
					String createTime = reportVosItems.optString(con
							.getResources().getString(
									R.string.json_createTime));
					reportVos.setCreateTime(createTime);
					// 操作人
					String operator = reportVosItems.optString(con
							.getResources().getString(R.string.json_operator));
					reportVos.setOperator(operator);
					// 内容
					String content = reportVosItems.optString(con
							.getResources().getString(R.string.json_content));
					// The content, memo and attachment keys are the same resources used for the
					// task object, read here from each report item instead.
					reportVos.setContent(content);
					// 备注
					String reportVos_memo = reportVosItems.optString(con
							.getResources().getString(R.string.json_memo));
					reportVos.setMemo(reportVos_memo);
					// 附件
					String reportVos_attachment = reportVosItems.optString(con
							.getResources().getString(R.string.json_attachment));
					reportVos.setAttachment(reportVos_attachment);
					// 领导审核意见
					String managerAdvice = reportVosItems.optString(con
							.getResources().getString(
									R.string.json_managerAdvice));
					reportVos.setManagerAdvice(managerAdvice);
					// 领导审核时间
					String managerTime = reportVosItems.optString(con
							.getResources()
							.getString(R.string.json_managerTime));
					reportVos.setManagerTime(managerTime);
					// 是否通过审核
					String isPassed = reportVosItems.optString(con
							.getResources().getString(R.string.json_isPassed));
					// isPassed and isJudgePassed are kept as the text sent, not converted to
					// booleans like the can-flags below.
					reportVos.setIsPassed(isPassed);
					// 否决是否通过
					String isJudgePassed = reportVosItems.optString(con
							.getResources().getString(
									R.string.json_isJudgePassed));
					reportVos.setIsJudgePassed(isJudgePassed);
					// 否决时间
					String judgeTime = reportVosItems.optString(con
							.getResources().getString(R.string.json_judgeTime));
					reportVos.setJudgeTime(judgeTime);
					// 延期截止日期
					String delayDateStr = reportVosItems.optString(con
							.getResources().getString(
									R.string.json_delayDateStr));
					reportVos.setDelayDateStr(delayDateStr);
					// 延期标记
					String delayTag = reportVosItems.optString(con
							.getResources().getString(R.string.json_delayTag));
					reportVos.setDelayTag(delayTag);
					// canCheckReport
					boolean canCheckReport = reportVosItems.optBoolean(con
							.getResources().getString(
									R.string.json_canCheckReport));
					reportVos.setCanCheckReport(canCheckReport);
					// canJudge
					boolean canJudge = reportVosItems.optBoolean(con
							.getResources().getString(R.string.json_canJudge));
					reportVos.setCanJudge(canJudge);
					// canFinalCheck
					boolean canFinalCheck = reportVosItems.optBoolean(con
							.getResources().getString(
									R.string.json_canFinalCheck));
					reportVos.setCanFinalCheck(canFinalCheck);
					// 操作人名称
					String operateName = reportVosItems.optString(con
							.getResources().getString(
									R.string.json_operateName));
					reportVos.setOperateName(operateName);

					reportVosList.add(reportVos);
				}
				workTrackingDetail.setReportVos(reportVosList);

			} catch (JSONException e) {
				// Only printed; the partly filled entity is still returned below.
				e.printStackTrace();
			}
		}

		return workTrackingDetail;
	}
}
