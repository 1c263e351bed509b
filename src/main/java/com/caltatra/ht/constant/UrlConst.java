package com.caltatra.ht.constant;

/**
 * url的链接集合
 *
 */
public class UrlConst {

    //详细请求链接
    public static String URL_RISK_DETAIL = "/mobile/risk_m.do?method=getDetail";

    //提交风险处理
    public static String URL_RISK_SUBMIT="/mobile/risk_m.do?method=dealRisk";

    //提交采购处理
    public static String URL_PURCHASE_BATCH="/mobile/purchase_m.do?method=dealPurchase";
    //获取待办
    public static String URL_AGENCY="/mobile/mobile_m.do?method=getMobileAgency";



}
