/*
 * Holds one workflow instance for the detail screen. It has three permission fields, header names,
 * and the manager and vice manager opinions with their times, plus two nested parts: the list of
 * approval layers and an AgencyTotal. Every field has a setter, so a parser can build the instance
 * step by step. Some values, such as the applier name, the attachments and the checked flags, have
 * no getter and cannot be read back from here. Booleans start false and ints start 0 when they are
 * never set.
 */
package com.caltatra.ht.entity.agency;

import java.util.List;

/**
 * A workflow instance (to-do detail): who may give an opinion, the approval layers and the form (JsonAgencyFlow).
 */
public class AgencyInstance {

	/**
	 * Both permission flags start false, so an instance that never received them reports no right
	 * to check.
	 */
	private boolean _CanDepCheck;
	private boolean _CanCheck;
	/**
	 * Stays 0 until set_CheckId runs; nothing shown here gives it any other meaning.
	 */
	private int _CheckId;
	private String attach;
	private String applierName;
	private String chargerName;
	private String instanceTitle;
	private String managerName;
	/**
	 * The attachments and checked flags of both managers have setters only. The stored values are
	 * never returned from this class.
	 */
	private String managerAttachment;
	private boolean managerChecked;
	private String managerWord;
	/**
	 * Check times stay as the sender's text and nothing here parses or compares them.
	 */
	private String checkTimeStr;
	private String viceManagerName;
	private String viceManagerWord;
	private String viceCheckTimeStr;
	private int flowId;
	private String viceManagerAttachment;
	private boolean viceManagerChecked;
	/**
	 * Null until it is set. The getter returns the stored list itself, so a change that a caller
	 * makes to it is seen here too.
	 */
	private List<AgencyCheckInfors> agencyCheckInfo;
	/**
	 * Null until setAgencyTotal runs; no default object is created.
	 */
	private AgencyTotal agencyTotal;

	public boolean is_CanDepCheck() {
		return _CanDepCheck;
	}

	public void set_CanDepCheck(boolean _CanDepCheck) {
		this._CanDepCheck = _CanDepCheck;
	}

	public boolean is_CanCheck() {
		return _CanCheck;
	}

	public void set_CanCheck(boolean _CanCheck) {
		this._CanCheck = _CanCheck;
	}

	public int get_CheckId() {
		return _CheckId;
	}

	public void set_CheckId(int _CheckId) {
		this._CheckId = _CheckId;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	public void setApplierName(String applierName) {
		this.applierName = applierName;
	}

	public String getChargerName() {
		return chargerName;
	}

	public void setChargerName(String chargerName) {
		this.chargerName = chargerName;
	}

	public String getInstanceTitle() {
		return instanceTitle;
	}

	public void setInstanceTitle(String instanceTitle) {
		this.instanceTitle = instanceTitle;
	}

	public String getManagerName() {
		return managerName;
	}

	public void setManagerName(String managerName) {
		this.managerName = managerName;
	}

	public void setManagerAttachment(String managerAttachment) {
		this.managerAttachment = managerAttachment;
	}

	public void setManagerChecked(boolean managerChecked) {
		this.managerChecked = managerChecked;
	}

	public String getManagerWord() {
		return managerWord;
	}

	public void setManagerWord(String managerWord) {
		this.managerWord = managerWord;
	}

	public String getCheckTimeStr() {
		return checkTimeStr;
	}

	public void setCheckTimeStr(String checkTimeStr) {
		this.checkTimeStr = checkTimeStr;
	}

	public String getViceManagerName() {
		return viceManagerName;
	}

	public void setViceManagerName(String viceManagerName) {
		this.viceManagerName = viceManagerName;
	}

	public String getViceManagerWord() {
		return viceManagerWord;
	}

	public void setViceManagerWord(String viceManagerWord) {
		this.viceManagerWord = viceManagerWord;
	}

	public String getViceCheckTimeStr() {
		return viceCheckTimeStr;
	}

	public void setViceCheckTimeStr(String viceCheckTimeStr) {
		this.viceCheckTimeStr = viceCheckTimeStr;
	}

	public int getFlowId() {
		return flowId;
	}

	public void setFlowId(int flowId) {
		this.flowId = flowId;
	}

	public void setViceManagerAttachment(String viceManagerAttachment) {
		this.viceManagerAttachment = viceManagerAttachment;
	}

	public void setViceManagerChecked(boolean viceManagerChecked) {
		this.viceManagerChecked = viceManagerChecked;
	}

	public List<AgencyCheckInfors> getAgencyCheckInfo() {
		return agencyCheckInfo;
	}

	public void setAgencyCheckInfo(List<AgencyCheckInfors> agencyCheckInfo) {
		this.agencyCheckInfo = agencyCheckInfo;
	}

	public AgencyTotal getAgencyTotal() {
		return agencyTotal;
	}

	public void setAgencyTotal(AgencyTotal agencyTotal) {
		this.agencyTotal = agencyTotal;
	}
}
