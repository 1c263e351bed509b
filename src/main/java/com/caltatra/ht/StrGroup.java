/*
 * Holds the request URLs, parameter names, parameter values and two id tables, all loaded from
 * resources, while the int constants serve as indexes into those arrays. loadValues must run
 * before any array or rootUrl is read, since until then they are null. It picks the root address
 * from Global.isIn and prefixes every entry of urls with it, so callers get full addresses.
 */
package com.caltatra.ht;

import android.content.Context;
import android.util.Log;

/**
 * 所有url的集合
 */
public class StrGroup {
	
	/**
	 * Set by loadValues to the inside or the outside root string, depending on Global.isIn.
	 */
	public static String rootUrl;
	
	/**--------URL的种类------*/
	public static final int URL_LOGIN = 0;//登录URL
	public static final int URL_GET_CONTACTS = 1;//获取通讯录的url
	public static final int URL_GET_ANNOUNCEMENT = 2;//获取公告的URL
	public static final int URL_GET_RIGHT_COMMEN = 3;//获取公告下评论url
	public static final int URL_GET_AGENCY = 4;//获取代办事项url
	public static final int URL_GET_AGENCY_DETAIL = 5;//代办事项详情url
	public static final int URL_GET_MEETING = 6;//获取会议列表
	public static final int URL_GET_ITEM_ANNOUNCEMENT = 7;//获取每条公告的详细数据
	public static final int URL_GET_ITEM_DISCUSS = 8;//查看每个公告的评论(带分页)
	public static final int URL_GET_ITEM_ZAN = 9;//对每个条目进行赞操作
	public static final int URL_GET_DISCUSS_SAVE = 10;	//保存评论
	public static final int URL_GET_LEFT_CONTENT = 11;	//左滑动设置历史
	public static final int URL_GET_CANDEPCHECK = 12;	//是否能查看部门
	public static final int URL_GET_CANCHECK = 13;	//是否能查看全体
	public static final int URL_GET_RIGHT_SEARCH = 14;	//右边搜索
	public static final int URL_GET_LEFT_SEARCH = 15;	//左边搜索
	public static final int URL_GET_ACTIVITY_ITEM = 16;//获取活动内容url
	public static final int URL_GET_EVENTS = 17;// 获取活动URL
    public static final int URL_GET_ACTIVITY_REG = 18;// 活动报名接口
    public static final int URL_GET_ACTIVITY_SIGN = 19;// 活动签到接口
    public static final int URL_GET_ACTIVITY_STATUS = 20;//获取某个活动的状况
	public static final int URL_GET_ICON_UPLOAD = 21;// 获取更改头像URL
	public static final int URL_AUTO_UPDATE = 22;//自动更新的URL
	public static final int URL_GET_WORK_TRACKING = 23;//KPI工作跟踪列表的URL
	public static final int URL_GET_WORK_TRACKING_DETAIL = 24;//KPI工作跟踪列表查询详情URL
	public static final int URL_GET_WORK_TRACKING_DETAIL_SAVECHECK = 25;//KPI工作跟踪详情命名保存
	public static final int URL_GET_WORK_TRACKING_DETAIL_SAVEJUDGE = 26;//KPI工作跟踪详情评价保存
	public static final int URL_GET_WORK_TRACKING_DETAIL_SAVENAMESCORE = 27;//KPI工作跟踪详情评分保存
	public static String[] urls;
	
	/**--------URL的参数------*/
	public static final int PARAMS_ARGS_USERNAME = 0;//用户名的关键字
	public static final int PARAMS_ARGS_PASSWORD = 1;//密码的关键字
	public static final int PARAMS_ARGS_METHOD = 2;//get还是post
	public static final int PARAMS_ARGS_CATEGORYID = 3;//CriteriaLike
	public static final int PARAMS_ARGS_SEARCHABLE = 4;//searchable
	public static final int PARAMS_ARGS_ROWS = 5;
	public static final int PARAMS_ARGS_PAGE = 6;//右边数据源所在的页数
	public static final int PARAMS_ARGS_SIDX = 7;//排序的依据
	public static final int PARAMS_ARGS_SORD = 8;//排序的种类
	public static final int PARAMS_ARGS_INSTANCEDID = 9;//左边的id
    public static final int PARAMS_ARGS_FLOWID = 10;//左边的Flowid
    public static final int PARAMS_ARGS_DTAG = 11;//左边请求的类型
	public static String[] paramArgs;
	
	/**--------参数的值------*/
	public static final int PARAMS_VALUES_CATEGORYID = 1;//CategoryId传入的参数
	public static final int PARAMS_VALUES_SEARCH_FALSE = 2;//searchable值
	public static final int PARAMS_VALUES_ROWS_20 = 3;//每一页包含的信息数量
	public static final int PARAMS_VALUES_SORD_DESC = 5;//sort排序方式
	public static final int PARAMS_VALUES_SIDX_CREATE_TIME = 4;//右边sidx排序的方式
	public static final int PARAMS_VALUES_METHOD_GET_ANNOUNCEMENT = 0;//get还是post
	public static final int PARAMS_VALUES_SIDX_LEFTCONTENT = 7;//sidx排序的方式
	public static final int PARAMS_VALUES_METHOD_LEFTCONTENT = 6;//请求类型（get或post）
	public static final int PARAMS_VALUES_SIDX_ACTID = 8;//sidx排序的方式
    public static final int PARAMS_VALUES_DTAG_TRUE = 9;//DTag的值
    
	public static String[] paramValues;
	
	//副总列表的URL流水以及对应顺序
	public static final int FLOWID_INCOMING_MANAGE = 0;// 收文办理
	public static final int FLOWID_DISPATH_MANAGE = 1;// 发文办理
	public static final int FLOWID_CONRACT_APPROVE = 2;// 合同审批
	public static final int FLOWID_IN_REPORT = 3;// 内部报告
	public static final int FLOWID_RULE_REVIEW = 4;// 规章制度
	public static int[] left_flowId;
	
	//右边列表的种类以及对应顺序
	public static final int CATEGORYID_BRIEF_REPORT = 0;//简报
	public static final int CATEGORYID_WORK_MANAGE = 1;//工作管理
	public static final int CATEGORYID_MARKET_INFO = 2;//市场情报
	public static final int CATEGORYID_PARTY_INFO = 3;//党务情况
	public static final int CATEGORYID_PIER_MANAGEMENT = 4;//码头管理
	public static int[] right_urls;
	
	public static final void loadValues(Context context) {
		// A null context returns without changing any field.
		if(context!=null){
			urls = context.getResources().getStringArray(R.array.urls);
			right_urls = context.getResources().getIntArray(R.array.announcement_type);
			left_flowId = context.getResources().getIntArray(R.array.left_flowId);
			paramArgs = context.getResources().getStringArray(R.array.param_args);
			paramValues = context.getResources().getStringArray(R.array.param_values);
			
			if (Global.isIn) {
				Log.i("loadValue", "isIn");
				rootUrl = context.getResources().getString(R.string.root_url_in);
			}else {
				Log.i("loadValue", "isOut");
				rootUrl = context.getResources().getString(R.string.root_url_out);
			}
			// Entries are rewritten in place, so after this loop every element of urls is a full
			// address that begins with rootUrl.
			for (int i = 0; i < urls.length; i++) {
				urls[i] = rootUrl + urls[i];
			}
		}
	}
}
