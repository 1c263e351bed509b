/*
 * Leaves the progress and download callbacks empty, so subclasses implement only requestResult.
 */
package com.caltatra.utils.net;

import java.io.File;

public abstract class StringLinkerListener implements NetLinkerListener {

    @Override
    public void inProgress(float progress, long total) {
    }

    @Override
    public void fileDownloadComplete(String tag, File file) {
    }
}
