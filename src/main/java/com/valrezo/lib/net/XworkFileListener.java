/*
 * Listener for file downloads; it adds completion and progress callbacks to the plain result
 * callback, and downloadFile requires it.
 */
package com.valrezo.lib.net;

import java.io.File;

/**
 * 扩展了2个方法，显示下载进度，下载成功显示
 */
public abstract class XworkFileListener implements XworkLinkerListener{
    public abstract void fileDownloadComplete(String taskTag, File file) ;
    public abstract void inProgress(float progress,long total) ;

}
