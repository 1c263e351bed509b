/*
 * Read-only record of one activity. Every field is private with a getter only, so a reflective
 * parser must fill it. Times and dates stay as the server's text and are never parsed here.
 */
package com.caltatra.ht.entity.act;

/**
 * Base data of one activity: title, items, place, way of registering, times (text, may hold
 * "<br/>"), rules, main picture, QR code picture and status (1 registration not started,
 * 2 registering, 3 registration over, 4 going on, 5 over).
 */
public class ActBaseInfo {

	/**
	 * Stays 0 if the reply lacks the id, since nothing else assigns it.
	 */
	private int actId;
	private String actTitle;
	private String actItem;
	private String actPlace;
	private String registerWay;
	private String actTime;
	private String toTime;
	private String cutDate;
	private String beginSignDate;
	private String actRule;
	private String mainPic;
	private String twoPic;
	/**
	 * Status code from 1 to 5 as listed above; the int default 0 means no value was filled in.
	 */
	private int status;

	public int getActId() {
		return actId;
	}

	public String getActTitle() {
		return actTitle;
	}

	public String getActItem() {
		return actItem;
	}

	public String getActPlace() {
		return actPlace;
	}

	public String getRegisterWay() {
		return registerWay;
	}

	public String getActTime() {
		return actTime;
	}

	public String getToTime() {
		return toTime;
	}

	public String getCutDate() {
		return cutDate;
	}

	public String getBeginSignDate() {
		return beginSignDate;
	}

	public String getActRule() {
		return actRule;
	}

	public String getMainPic() {
		return mainPic;
	}

	public String getTwoPic() {
		return twoPic;
	}

	public int getStatus() {
		return status;
	}
}
