/*
 * Holds one approval layer: its number, name, two time strings and the list of checker opinions.
 * Only layerName and checkPerson have getters, so layer and the times can be stored but not read
 * back here.
 */
package com.caltatra.ht.entity.agency;

import java.util.List;

/**
 * One approval layer of a workflow instance with its checkers (JsonAgencyFlow).
 */
public class AgencyCheckInfors {

	private int layer;
	private String layerName;
	private String endTimeStr;
	private String startTimeStr;
	/**
	 * Null until setCheckPerson runs. The getter returns this same list object, so code that
	 * iterates it has to allow for null.
	 */
	private List<AgencyCheckPerson> checkPerson;

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public String getLayerName() {
		return layerName;
	}

	public void setLayerName(String layerName) {
		this.layerName = layerName;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public List<AgencyCheckPerson> getCheckPerson() {
		return checkPerson;
	}

	public void setCheckPerson(List<AgencyCheckPerson> checkPerson) {
		this.checkPerson = checkPerson;
	}
}
