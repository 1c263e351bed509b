/*
 * Mutable holder of one checker's name, comment and finish time, all kept as text. endDateStr is
 * stored exactly as given and is never parsed.
 */
package com.caltatra.ht.entity.agency;

/**
 * One checker's opinion in an approval layer (JsonAgencyFlow).
 */
public class AgencyCheckPerson {

	private String checkerName;
	private String checkComment;
	private String endDateStr;

	public String getCheckerName() {
		return checkerName;
	}

	public void setCheckerName(String checkerName) {
		this.checkerName = checkerName;
	}

	public String getCheckComment() {
		return checkComment;
	}

	public void setCheckComment(String checkComment) {
		this.checkComment = checkComment;
	}

	public String getEndDateStr() {
		return endDateStr;
	}

	public void setEndDateStr(String endDateStr) {
		this.endDateStr = endDateStr;
	}
}
