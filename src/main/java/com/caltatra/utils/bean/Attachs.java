/*
 * Serializable data holder for one attachment. It stores the local file path, the server path
 * returned after upload, the full network path, size, name, voice duration and whether it is a
 * network attachment. The TYPE constants number attachment kinds from 1 to 9, with 9 meaning
 * unknown; this class itself stores no type.
 */
package com.caltatra.utils.bean;

import com.caltatra.utils.BaseScheme;

public class Attachs extends BaseScheme {
	public static int TYPE_IMAGE = 1;// 图片附件
	public static int TYPE_VOICE = 2;// 音频附件
	public static int TYPE_DOC = 3;// word附件
	public static int TYPE_EXCEL = 4;// excel附件
	public static int TYPE_PDF = 5;// pdf附件
	public static int TYPE_TXT = 6;// txt附件
	public static int TYPE_PPT = 7;// ppt附件
	public static int TYPE_APK = 8;// apk附件
	public static int TYPE_UNKNOWN = 9;// 未知类型附件

	// 本地附件文件路径
	private String localPath;

	// 网络附件上传后 服务器地址返回
	private String netPath;

	// 附件的大小
	private String attachSize;

	// 附件名
	private String attachName;

	// 录音时长
	private String voiceTime;

	// 网络附件
	private String fullPath;

	// 是否网络附件
	private boolean netAttachs;

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getNetPath() {
		return netPath;
	}

	public void setNetPath(String netPath) {
		this.netPath = netPath;
	}

	public String getAttachSize() {
		return attachSize;
	}

	public void setAttachSize(String attachSize) {
		this.attachSize = attachSize;
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public boolean isNetAttachs() {
		return netAttachs;
	}

	public void setNetAttachs(boolean netAttachs) {
		this.netAttachs = netAttachs;
	}
}
