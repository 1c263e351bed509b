/*
 * Holds the update check reply as two strings with getters and setters. There is no validation or
 * default, so a field that is never set stays null.
 */
package com.caltatra.ht.entity;

/**
 * Update-check answer: where the new package is and its version (JsonAutoUpdate).
 */
public class AutoUpdateEntity {

	private String appPath;
	private String version;

	public String getAppPath() {
		return appPath;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
