/*
 * Stand-in for okhttputils' Callback, written for this project (see OkHttpUtils). Every method runs
 * on the main thread except parseNetworkResponse, which runs on okhttp3's thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Progress of a download, as a fraction of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
