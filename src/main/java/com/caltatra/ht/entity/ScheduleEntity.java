/*
 * Mutable holder for one schedule or meeting record, with Strings for text and times and ints for
 * ids. It has only the default constructor and no validation, so each value is whatever its setter
 * last received. Every field has its own getter and setter, and event_hoster has two pairs that
 * share it.
 */
package com.caltatra.ht.entity;

public class ScheduleEntity {
	
	/**
	 * All String fields start null, so readers must handle null until the setters run.
	 */
	private String attachment,event_content,end_time,event_title;
	
    private String create_time,author_name;
	
	/**
	 * These ids start at 0, so an unset id cannot be told apart here from an id that really is 0.
	 */
	private int author_id,record_id,event_id;

	private String event_zone;    //会议区域
    private String event_location;     //会议地点

    private String event_attendees;    //参会人员

    private String event_hoster;    //主持人

    /**
     * Stored as text; no unit or format is enforced.
     */
    private String duration;  //时长
    private String event_description;      //会议描述

    /**
     * An int like the other ids, and likewise 0 until set.
     */
    private int book_id;  //预定编号
    private String event_demand;		//预定备注
    private String event_summary;			//会议总结
    /**
     * Kept verbatim; nothing here expands or interprets the recurrence rule.
     */
    private String rrule;			//循环

    private String organizeName;        //子公司的名字

    /**
     * Three separate strings; setting one leaves the others unchanged, so callers must keep them
     * consistent.
     */
    private String start_day,start_hour,start_time;//时间

    public int getEvent_id() {
		return event_id;
	}
	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}
	public String getAttachment() {
		return attachment;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	public String getEvent_content() {
		return event_content;
	}
	public void setEvent_content(String event_content) {
		this.event_content = event_content;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getEvent_title() {
		return event_title;
	}
	public void setEvent_title(String event_title) {
		this.event_title = event_title;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getAuthor_name() {
		return author_name;
	}
	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}
	public int getAuthor_id() {
		return author_id;
	}
	public void setAuthor_id(int author_id) {
		this.author_id = author_id;
	}
	public int getRecord_id() {
		return record_id;
	}
	public void setRecord_id(int record_id) {
		this.record_id = record_id;
	}

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getEvent_zone() {
        return event_zone;
    }

    public void setEvent_zone(String event_zone) {
        this.event_zone = event_zone;
    }

    public String getEvent_location() {
        return event_location;
    }

    public void setEvent_location(String event_location) {
        this.event_location = event_location;
    }

    public String getEvent_attendees() {
        return event_attendees;
    }

    public void setEvent_attendees(String event_attendees) {
        this.event_attendees = event_attendees;
    }

    public String getEvent_description() {
        return event_description;
    }

    public void setEvent_description(String event_description) {
        this.event_description = event_description;
    }


    /**
     * Alias pair for event_hoster: a value set through setHoster is returned by getEvent_hoster,
     * and the reverse holds too.
     */
    public String getHoster() {
        return event_hoster;
    }

    public void setHoster(String hoster) {
        this.event_hoster = hoster;
    }

    /**
     * The second accessor pair for the same field, so both pairs always agree.
     */
    public String getEvent_hoster() {
        return event_hoster;
    }

    public void setEvent_hoster(String event_hoster) {
        this.event_hoster = event_hoster;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public String getEvent_demand() {
        return event_demand;
    }

    public void setEvent_demand(String event_demand) {
        this.event_demand = event_demand;
    }

    public String getEvent_summary() {
        return event_summary;
    }

    public void setEvent_summary(String event_summary) {
        this.event_summary = event_summary;
    }

    /**
     * Stored as received; nothing here links it to any of the id fields.
     */
    public String getOrganizeName() {
        return organizeName;
    }

    public void setOrganizeName(String organizeName) {
        this.organizeName = organizeName;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    public String getStart_hour() {
        return start_hour;
    }

    public void setStart_hour(String start_hour) {
        this.start_hour = start_hour;
    }

    /**
     * Independent of create_time and end_time; nothing checks that end_time comes after it.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
