/*
 * Abstract adapter for NetLinkerListener whose three callbacks have empty bodies, so a subclass
 * overrides only the ones it needs.
 */
package com.caltatra.utils.net;

import java.io.File;

/**
 * 把请求监听回调进行二次封装
 */


public abstract class FileDownListener implements NetLinkerListener {
    @Override public void requestResult(NetLinkerState state, String type, String json) {}

    @Override public void inProgress(float progress, long total) {}

    @Override public void fileDownloadComplete(String tag, File file) {}
}
