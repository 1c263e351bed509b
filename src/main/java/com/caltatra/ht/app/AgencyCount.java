/*
 * Serializable holder of six int counts, each with a plain getter and setter; nothing derives one
 * count from another, and Constant keeps a shared static instance of it.
 */
package com.caltatra.ht.app;

import java.io.Serializable;

public class AgencyCount implements Serializable{
	
	/**
	 * Stored on its own: setting the per-category counts never updates it.
	 */
	private int totalCount;


	public int getMeetCount() {
		return meetCount;
	}


	public void setMeetCount(int meetCount) {
		this.meetCount = meetCount;
	}


	/**
	 * Declared after its accessors; like every count here it is 0 until set.
	 */
	private int meetCount;
	private int agencyCount;
	private int cwCount;
	private int purchaseCount;
	private int workTraceCount;
	
	public int getAgencyCount() {
		return agencyCount;
	}
	public void setAgencyCount(int agencyCount) {
		this.agencyCount = agencyCount;
	}
	public int getCwCount() {
		return cwCount;
	}
	public void setCwCount(int cwCount) {
		this.cwCount = cwCount;
	}
	public int getPurchaseCount() {
		return purchaseCount;
	}
	public void setPurchaseCount(int purchaseCount) {
		this.purchaseCount = purchaseCount;
	}
	public int getWorkTraceCount() {
		return workTraceCount;
	}
	public void setWorkTraceCount(int workTraceCount) {
		this.workTraceCount = workTraceCount;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
