package com.caltatra.utils.net;

/**
 * 项目描述：请求结果状态码
 */
public enum NetLinkerState {
    /**
     * Only two outcomes. A reply with an HTTP error status reports ERROR, from submitItem too.
     */
    SUCCESS, ERROR
}
