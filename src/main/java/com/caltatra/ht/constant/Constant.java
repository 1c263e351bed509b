/*
 * Collects string keys shared across the app, plus three mutable static fields that act as
 * process-wide state: a flag, an image source string and the current AgencyCount.
 */
package com.caltatra.ht.constant;

import com.caltatra.ht.app.AgencyCount;

public class Constant {

	public static final String IMAGE_NAME="imageName";
	public static final String IMAGE_KEY="imageKey";
	public static final String IMAGE_VALUE="imageValue";
	public static final String IMAGE_PATH="imagePath";
	
	/**
	 * The stored value "isSelected" differs from the constant's name, so code must use the
	 * constant rather than guess its spelling.
	 */
	public static final String KEY_BTN_STATES="isSelected";
	public static final String SAVE_BTN_STATES="saveBtnStates";
	
	//自动login
	public static final String IS_AUTO_LOGIN="IsAutoLogin";
	public static final String LOGIN_USER="saveUserInfo";
	public static final String LOGIN_USER_NAME="loginName";
	public static final String LOGIN_USER_PWD="loginPwd";
	
	//用户注销
	public static final String IS_CLOSE="IsClose";
	
	/**
	 * Not final, so any code may change these; the values live only as long as the process,
	 * starting as false and "" on each launch.
	 */
	public static boolean hintCheck = false;
    public static String IMAGE_SRC = "";


	public static final String RECEIVER_NAME = "receiverName";
    public static final String RECEIVER_STATUS = "receiverStatus";

    public static final String SERVICE_NAME = "serviceName";
    public static final String SERVICE_STATUS = "serviceStatus";
    /**
     * Null until some code assigns it, so readers must handle null.
     */
    public static AgencyCount agencyCount;
	public static final String AGENCY_COUNT="agencyCount";
	/**
	 * Each category pairs a count key with an action key; the CAIWU and WORK_TRACKING pairs below
	 * follow the same shape.
	 */
	public static final String AGENCY_ACTION="agencyAction";
	public static final String CAIWU_COUNT="caiwuCount";

	public static final String CAIWU_ACTION="caiwuAction";
	public static final String WORK_TRACKING_COUNT="workTrackingCount";
	public static final String WORK_TRACKING_ACTION="workTrackingAction";

}
