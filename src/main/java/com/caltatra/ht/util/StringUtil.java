/*
 * Holds integer codes for main tabs, to-do types, jump targets and content categories, plus string
 * keys for stored state and two helpers that treat null, empty and the text "null" alike.
 */
package com.caltatra.ht.util;

/**
 * The groups reuse numbers, for example RULEREVIEW, CONTACTS_LIST and TYPE_MEETING are all 1, so a
 * code has meaning only within its own group.
 */
public class StringUtil {
	/**
	 * Main编号
	 */
	//首页
	public final static int HOME_PAGER = 0;	
	//通讯列表
	public final static int CONTACTS_LIST = 1;
	//活动安排
	public final static int ACTIVITIES = 2;	
	//我的
	public final static int MYSELF = 3;
	
	/**
	 * 待办中的type
	 */
	//规章制度审批
    public final static int RULEREVIEW = 1;

	//合同审批
	public final static int CONRACT_APPROVE = 4;
	//分发管理
	public final static int DISPATH_MANAGE = 3;
	//分发接收
	public final static int DISPATH_INCOMING = 2;
	
	//会议跳转
	public final static int TYPE_MEETING = 1;
	//日程跳转
	public final static int TYPE_SCHEDULE = 0;
	//公告跳转
	public final static int TYPE_ANNOUNCEMENT = 14;
	//通知公告跳转
	public final static int TYPE_AGENCY = 3;
	
	//入库
	public final static int INPORT = 0;
	//简报
	public final static int BRIEF_REPORT = 10;
	//外讯报
	public final static int MARKET_INFO = 12;
	//工作
	public final static int MANAGE_WORK = 11;
	//党建
	public final static int PARTY_PLACE= 13;

	//用于传递存储在sp中的日程OR会议String,看是哪一类型，根据不同的TAG分别调取不同的数据类型
	public static final String TAG_SCHEDULE_OR_MEETING = "scheduleOrMeeting";
	//代办分页所用
	public static final String TAG_PAGER = "pagerNum";
	//标记左侧listView抽屉菜单的状态
	public static final String TAG_LEFT_MENU = "type";
	//标记右侧listView抽屉菜单的状态
	public static final String TAG_RIGHT_MENU = "rightMenu";
	//标记左侧、右侧listView消息公告，或者通知公告
	public static final String TAG_ANNOUNCEMENT_OR_AGENCY = "agencyOrAnnouncement";

	/**
	 * Returns true for null, "" or the four-letter text "null"; any other string, even whitespace,
	 * counts as non-empty.
	 */
	public static boolean isEmpty(String str) {
		if (str == null || "".equals(str) || "null".equals(str)) {
			return true;
		}

		return false;
	}

	/**
	 *
	 * @param str
	 * @return 返回处理后的String 或空
	 */
	public static String checkStr(String str) {
		// Applies the same test as isEmpty and maps those three cases to "", returning any other
		// string unchanged.
		if (str == null || "".equals(str) || "null".equals(str)) {
				return "";
		}
		return str;
	}
}
