/*
 * One class serves two kinds of list row. Instance rows come through the six-argument constructor,
 * while task and flow rows set the remaining fields one at a time. Fields that neither path sets
 * keep Java defaults, null for strings and 0 for ints, so anyone reading a row needs to know which
 * path built it.
 */
package com.caltatra.ht.entity.agency;

/**
 * One row of a workflow or work-tracking list (JsonFlow, JsonAgency; Gson field names = JSON keys).
 */
public class AgencyEntity {

	/**
	 * Set only through the constructor and never changed afterwards; the shown code gives it no
	 * meaning beyond storing the value it was passed.
	 */
	private int total;
	private int instanceId;
	private String personIconUrl;
	private String updateTime;
	private String instanceTitle;
	private String applicant;
	/**
	 * taskId and every field below it are set only through setters. Rows built with just the
	 * constructor read them back as 0 or null.
	 */
	private int taskId;
	private String taskName;
	private String categoryName;
	private String createDateStr;
	private String operatorName;
	private int flowId;
	private String flowName;
	private String startData;
	private String personName;

	/**
	 * Fills only the instance fields. The task, category, flow and person fields keep their
	 * defaults until their setters run.
	 */
	public AgencyEntity(int total, int instanceId, String personIconUrl, String updateTime,
			String instanceTitle, String applicant) {
		this.total = total;
		this.instanceId = instanceId;
		this.personIconUrl = personIconUrl;
		this.updateTime = updateTime;
		this.instanceTitle = instanceTitle;
		this.applicant = applicant;
	}

	public int getTotal() {
		return total;
	}

	public int getInstanceId() {
		return instanceId;
	}

	public String getPersonIconUrl() {
		return personIconUrl;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getInstanceTitle() {
		return instanceTitle;
	}

	public String getApplicant() {
		return applicant;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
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

	public String getCreateDateStr() {
		return createDateStr;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public String getStartData() {
		return startData;
	}

	public void setStartData(String startData) {
		this.startData = startData;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}
}
