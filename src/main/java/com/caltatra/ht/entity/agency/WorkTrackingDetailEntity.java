/*
 * Holds one work-tracking task for the detail screen, all as strings plus a list of report items.
 * Every field has a setter, so a parser builds the object one value at a time. Dates and periods
 * stay as the text they arrived as. createDate is the only field with no getter, so it can be
 * stored but not read back here.
 */
package com.caltatra.ht.entity.agency;

import java.util.List;

/**
 * A work-tracking task with its reports (JsonWorkTrackingDetail).
 */
public class WorkTrackingDetailEntity {

	private String workType;
	private String taskName;
	private String categoryName;
	private String dutyDepartment;
	private String contactPerson;
	private String departmentName;
	private String managerName;
	private String finishDateStr;
	private String operatorName;
	/**
	 * Kept as text; nothing here turns it into a number of days or a schedule.
	 */
	private String reportPeriod;
	private String memo;
	/**
	 * Stored as one string with no splitting; whoever displays it decides how to read it.
	 */
	private String attachment;
	private String endTimeStr;
	private String leaderNames;
	/**
	 * Has a setter but no getter, so the value cannot be read back from this class.
	 */
	private String createDate;
	/**
	 * Null until setReportVos runs. The getter returns the stored list itself rather than a copy.
	 */
	private List<WorkTrackingDetailListItemEntity> reportVos;

	public String getWorkType() {
		return workType;
	}

	public void setWorkType(String workType) {
		this.workType = workType;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getDutyDepartment() {
		return dutyDepartment;
	}

	public void setDutyDepartment(String dutyDepartment) {
		this.dutyDepartment = dutyDepartment;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public String getFinishDateStr() {
		return finishDateStr;
	}

	public void setFinishDateStr(String finishDateStr) {
		this.finishDateStr = finishDateStr;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getReportPeriod() {
		return reportPeriod;
	}

	public void setReportPeriod(String reportPeriod) {
		this.reportPeriod = reportPeriod;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public String getLeaderNames() {
		return leaderNames;
	}

	public void setLeaderNames(String leaderNames) {
		this.leaderNames = leaderNames;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public List<WorkTrackingDetailListItemEntity> getReportVos() {
		return reportVos;
	}

	public void setReportVos(List<WorkTrackingDetailListItemEntity> reportVos) {
		this.reportVos = reportVos;
	}
}
