/*
 * Holds one report of a work-tracking task, with its review results and the current user's rights
 * on it. The review results are strings, the rights are booleans, and all times stay as text.
 * Every field has a setter for step-by-step filling. delayTag alone has no getter.
 */
package com.caltatra.ht.entity.agency;

/**
 * One report of a work-tracking task (JsonWorkTrackingDetail).
 */
public class WorkTrackingDetailListItemEntity {

	private int reportId;
	/**
	 * Numeric type with its display text in reportTypeTitle. The two are stored separately and
	 * nothing here keeps them in step.
	 */
	private int reportType;
	private String reportTypeTitle;
	private String createTime;
	private String operator;
	private String content;
	private String memo;
	private String attachment;
	private String managerAdvice;
	private String managerTime;
	/**
	 * Both pass results are strings, not booleans, so an unset value is null, which is different
	 * from any text the sender uses.
	 */
	private String isPassed;
	private String isJudgePassed;
	private String judgeTime;
	private String delayDateStr;
	private String operateName;
	/**
	 * Stored but never returned; no getter exists.
	 */
	private String delayTag;
	/**
	 * The three rights flags start false, so a report that never received them grants none of
	 * these actions.
	 */
	private boolean canCheckReport;
	private boolean canJudge;
	private boolean canFinalCheck;

	public int getReportId() {
		return reportId;
	}

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}

	public int getReportType() {
		return reportType;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public String getReportTypeTitle() {
		return reportTypeTitle;
	}

	public void setReportTypeTitle(String reportTypeTitle) {
		this.reportTypeTitle = reportTypeTitle;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public String getManagerAdvice() {
		return managerAdvice;
	}

	public void setManagerAdvice(String managerAdvice) {
		this.managerAdvice = managerAdvice;
	}

	public String getManagerTime() {
		return managerTime;
	}

	public void setManagerTime(String managerTime) {
		this.managerTime = managerTime;
	}

	public String getIsPassed() {
		return isPassed;
	}

	public void setIsPassed(String isPassed) {
		this.isPassed = isPassed;
	}

	public String getIsJudgePassed() {
		return isJudgePassed;
	}

	public void setIsJudgePassed(String isJudgePassed) {
		this.isJudgePassed = isJudgePassed;
	}

	public String getJudgeTime() {
		return judgeTime;
	}

	public void setJudgeTime(String judgeTime) {
		this.judgeTime = judgeTime;
	}

	public String getDelayDateStr() {
		return delayDateStr;
	}

	public void setDelayDateStr(String delayDateStr) {
		this.delayDateStr = delayDateStr;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public void setDelayTag(String delayTag) {
		this.delayTag = delayTag;
	}

	public boolean isCanCheckReport() {
		return canCheckReport;
	}

	public void setCanCheckReport(boolean canCheckReport) {
		this.canCheckReport = canCheckReport;
	}

	public boolean isCanJudge() {
		return canJudge;
	}

	public void setCanJudge(boolean canJudge) {
		this.canJudge = canJudge;
	}

	public boolean isCanFinalCheck() {
		return canFinalCheck;
	}

	public void setCanFinalCheck(boolean canFinalCheck) {
		this.canFinalCheck = canFinalCheck;
	}
}
