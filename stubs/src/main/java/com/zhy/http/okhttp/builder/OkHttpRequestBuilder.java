/*
 * Stand-in for okhttputils' OkHttpRequestBuilder, written for this project (see OkHttpUtils).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> headers;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    /** The request with url and headers set; subclasses add method and body. */
    protected Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> head : headers.entrySet()) {
                builder.header(head.getKey(), head.getValue());
            }
        }
        return builder;
    }

    public abstract RequestCall build();
}
