/*
 * Stand-in for okhttputils' FileCallBack, written for this project (see OkHttpUtils): writes the
 * response body to destFileDir/destFileName, reporting progress on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        new File(destFileDir).mkdirs();
        File target = new File(destFileDir, destFileName);
        long size = response.body().contentLength();
        long saved = 0;
        Buffer chunk = new Buffer();
        try (BufferedSource body = response.body().source(); Sink file = Okio.sink(target)) {
            for (long read; (read = body.read(chunk, 8192)) != -1; ) {
                file.write(chunk, read);
                saved += read;
                postProgress(saved, size, id);
            }
        }
        return target;
    }

    /** Hands saved/size to inProgress on the main thread. */
    private void postProgress(final long saved, final long size, final int id) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                inProgress(saved * 1.0f / size, size, id);
            }
        });
    }
}
