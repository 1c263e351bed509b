/*
 * Holds one comment. All seven fields come in through the constructor and nothing changes them
 * afterwards.
 */
package com.caltatra.ht.entity;

/**
 * One comment on an announcement (JsonDiscuss).
 */
public class DiscussEntity {

	private int inforId;
	private int commentId;
	private String content;
	private String operaterName;
	private String operateTime;
	private int operaterId;
	private String operaterIcon;

	/**
	 * The arguments are stored in this order. inforId, commentId and operaterId have no getter, so
	 * only content, name, time and icon can be read back.
	 */
	public DiscussEntity(int inforId, int commentId, String content, String operaterName, String operateTime, int operaterId, String operaterIcon) {
		this.inforId = inforId;
		this.commentId = commentId;
		this.content = content;
		this.operaterName = operaterName;
		this.operateTime = operateTime;
		this.operaterId = operaterId;
		this.operaterIcon = operaterIcon;
	}

	public String getContent() {
		return content;
	}

	public String getOperaterName() {
		return operaterName;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public String getOperaterIcon() {
		return operaterIcon;
	}
}
