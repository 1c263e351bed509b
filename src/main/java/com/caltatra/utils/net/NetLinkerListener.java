package com.caltatra.utils.net;

import java.io.File;

/**
 * 项目描述：请求监听回调
 */

public interface NetLinkerListener {
    /**
     * 请求结果
     * state    请求状态  成功：SUCCESS  失败：ERROR
     * content  请求返回的结果字符串
     */
    void requestResult(NetLinkerState state, String type, String content);

    /**
     * 进度条监听
     */
    void inProgress(float progress, long total);

    /**
     * 下载文件路径
     */
    void fileDownloadComplete(String tag, File file);
}
