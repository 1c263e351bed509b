package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi MiPush SDK's pushed message: a title and whether it was shown
 * as a notification (see PushMessageReceiver).
 */
public class MiPushMessage implements Serializable {

	private String title;
	private boolean notified;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isNotified() {
		return notified;
	}

	public void setNotified(boolean notified) {
		this.notified = notified;
	}

	@Override
	public String toString() {
		return "MiPushMessage{title=" + title + ", notified=" + notified + "}";
	}
}
