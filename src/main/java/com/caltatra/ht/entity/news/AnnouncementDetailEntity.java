/*
 * Holds an announcement's text, dates, attachment and like data through getters and setters. The
 * two counts are plain ints that a caller can overwrite, for example after liking or commenting.
 */
package com.caltatra.ht.entity.news;

/**
 * Announcement detail with its comment and like counts (JsonAnnouncementItem).
 */
public class AnnouncementDetailEntity {

	private int commentCount;
	private int praisedCount;
	/**
	 * Starts false when never set.
	 */
	private boolean _HasPraised;
	private String attachment;
	private String inforTitle;
	private String inforContent;
	private String startDate;
	private String endDate;

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getPraisedCount() {
		return praisedCount;
	}

	public void setPraisedCount(int praisedCount) {
		this.praisedCount = praisedCount;
	}

	public boolean is_HasPraised() {
		return _HasPraised;
	}

	public void set_HasPraised(boolean _HasPraised) {
		this._HasPraised = _HasPraised;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getInforTitle() {
		return inforTitle;
	}

	public void setInforTitle(String inforTitle) {
		this.inforTitle = inforTitle;
	}

	public String getInforContent() {
		return inforContent;
	}

	public void setInforContent(String inforContent) {
		this.inforContent = inforContent;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * Has a setter but no getter, so endDate cannot be read back from this class.
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
