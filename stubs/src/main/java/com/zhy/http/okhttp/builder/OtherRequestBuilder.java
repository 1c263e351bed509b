/*
 * Stand-in for okhttputils' OtherRequestBuilder (PUT, DELETE, PATCH), written for this project (see
 * OkHttpUtils).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private RequestBody requestBody;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        // DELETE may go without a body; PUT and PATCH without one make okhttp3 throw.
        return new RequestCall(request(url).method(method, requestBody).build());
    }
}
