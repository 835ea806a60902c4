// Stand-in for com.zhy.http.okhttp.builder.GetBuilder (okhttputils).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

/**
 * Builds a GET request.
 */
public class GetBuilder {

    private String url;
    private int id;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The id is always 0, since this stub has no id, header or param setters.
     */
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build(), id);
    }
}
