/*
 * Holds one task of the tracking list. All five values come through the constructor, and only
 * getters follow.
 */
package com.caltatra.ht.entity.agency;

/**
 * One task of the work-tracking list (JsonWorkTrackingList).
 */
public class WorkTrackingListEntity {

	private int taskId;
	private String taskName;
	private String createDate;
	private String operatorName;
	private String operatorIconUrl;

	public WorkTrackingListEntity(int taskId, String taskName, String createDate, String operatorName, String operatorIconUrl) {
		this.taskId = taskId;
		this.taskName = taskName;
		this.createDate = createDate;
		this.operatorName = operatorName;
		this.operatorIconUrl = operatorIconUrl;
	}

	public int getTaskId() {
		return taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getOperatorName() {
		return operatorName;
	}

	/**
	 * The getter name drops "Url", but it returns operatorIconUrl exactly as stored.
	 */
	public String getOperatorIcon() {
		return operatorIconUrl;
	}
}
