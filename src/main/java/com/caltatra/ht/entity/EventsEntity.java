/*
 * Mutable holder for one event's listing data: ids, names, time strings, location, entrant
 * figures, status and image URL. Times stay Strings, so nothing is parsed or checked here. The
 * full constructor sets ten fields and leaves toTimeStr, BmTimeStart and BmTimeEnd null until
 * their setters run.
 */
package com.caltatra.ht.entity;

/**
 * 活动实体类
 */
public class EventsEntity {

	private int eventsId;//赛事id

	private String eventsName;//赛事名称

	private String enrollTime;//报名时间

	private String eventsTime;//赛事时间

    private String eventsEndTime;//赛事结束时间

    /**
     * Set only through its setter; neither constructor fills it.
     */
    private String toTimeStr;//报名截至时间

	private String location;//赛事地点

	/**
	 * Kept as a String, unlike the int eventsAmounts, so it is held exactly as received.
	 */
	private String enrolledNumber;//参赛人数

	private String status;//状态(如：进行中)

	private String eventsImageUrl;//赛事图片地址

	private int eventsAmounts;//报名数量

	public String getEventsEndTime() {
        return eventsEndTime;
    }

    public void setEventsEndTime(String eventsEndTime) {
        this.eventsEndTime = eventsEndTime;
    }

    public int getEventsAmounts() {
		return eventsAmounts;
	}

	public void setEventsAmounts(int eventsAmounts) {
		this.eventsAmounts = eventsAmounts;
	}

	public int getEventsId() {
		return eventsId;
	}

	public void setEventsId(int eventsId) {
		this.eventsId = eventsId;
	}

	public String getEventsImageUrl() {
		return eventsImageUrl;
	}

	public void setEventsImageUrl(String eventsImageUrl) {
		this.eventsImageUrl = eventsImageUrl;
	}

	public String getEventsName() {
		return eventsName;
	}

    public String getToTimeStr() {
        return toTimeStr;
    }

    public void setToTimeStr(String toTimeStr) {
        this.toTimeStr = toTimeStr;
    }

    public void setEventsName(String eventsName) {
		this.eventsName = eventsName;
	}

	public String getEnrollTime() {
		return enrollTime;
	}

	public void setEnrollTime(String enrollTime) {
		this.enrollTime = enrollTime;
	}

	public String getEventsTime() {
		return eventsTime;
	}

	public void setEventsTime(String eventsTime) {
		this.eventsTime = eventsTime;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEnrolledNumber() {
		return enrolledNumber;
	}

	public void setEnrolledNumber(String enrolledNumber) {
		this.enrolledNumber = enrolledNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Leaves every field null or 0 for the setters to fill.
	 */
	public EventsEntity() {
		super();
	}

    /**
     * eventsEndTime sits between eventsTime and location, and those are all Strings, so a call
     * with the arguments misordered still compiles.
     */
    public EventsEntity(int eventsId, String eventsName, String enrollTime, String eventsTime,String eventsEndTime,
                        String location, String enrolledNumber,String status, String eventsImageUrl,
                        int eventsAmounts) {
        this.eventsId = eventsId;
        this.eventsName = eventsName;
        this.enrollTime = enrollTime;
        this.eventsTime = eventsTime;
        this.eventsEndTime=eventsEndTime;
        this.location = location;
        this.enrolledNumber = enrolledNumber;
        this.status = status;
        this.eventsImageUrl = eventsImageUrl;
        this.eventsAmounts = eventsAmounts;
    }

	/**
	 * Leaves out eventsEndTime, toTimeStr, BmTimeStart and BmTimeEnd, so two entities can print
	 * alike while differing in those fields.
	 */
	@Override
	public String toString() {
		return "EventsEntity [eventsId=" + eventsId + ", eventsName="
				+ eventsName + ", enrollTime=" + enrollTime + ", eventsTime="
				+ eventsTime + ", location=" + location + ", enrolledNumber="
				+ enrolledNumber + ", status=" + status + ", eventsImageUrl="
				+ eventsImageUrl + ", eventsAmounts=" + eventsAmounts + "]";
	}

	public String getBmTimeStart() {
		return BmTimeStart;
	}

	/**
	 * The parameter differs from the field only in case, so the unqualified assignment reaches the
	 * field.
	 */
	public void setBmTimeStart(String bmTimeStart) {
		BmTimeStart = bmTimeStart;
	}

	/**
	 * These capitalised fields are reachable only through their accessors, and neither constructor
	 * sets them.
	 */
	private String  BmTimeStart;
	private String BmTimeEnd;

	public String getBmTimeEnd() {
		return BmTimeEnd;
	}

	public void setBmTimeEnd(String bmTimeEnd) {
		BmTimeEnd = bmTimeEnd;
	}

	
}
