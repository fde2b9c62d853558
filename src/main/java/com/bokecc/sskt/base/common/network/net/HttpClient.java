/*
 * Builds the app's okhttp client once and turns each ApiRequest into a queued ApiCall. The request
 * is a form POST to baseUrl + path, with the request's own headers added. The token set through
 * setOKHttpToken is added last as Authorization. The token is read when a call is created, so
 * calls made before it is set go out without it.
 */
package com.bokecc.sskt.base.common.network.net;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The class-room API client: POSTs each call's parameters as a form to base URL + path on one
 * okhttp client, with the room token (once set) as the Authorization header.
 */
public class HttpClient {
    private final String baseUrl;
    private final OkHttpClient okHttpClient;
    /**
     * Volatile, so a token set on one thread is seen by createCall on another.
     */
    private volatile String token;

    private HttpClient(Builder builder) {
        String url = builder.baseUrl == null ? "" : builder.baseUrl;
        baseUrl = url.endsWith("/") ? url : url + "/";
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public void setOKHttpToken(String token) {
        this.token = token;
    }

    /** The call of one request; tag names it in okhttp's logs. */
    public ApiCall createCall(String tag, ApiRequest request) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : request.params.entrySet()) {
            // Null parameter values are left out of the form, and others are sent as their
            // String.valueOf text, e.g. 42 becomes "42".
            if (e.getValue() != null) {
                form.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String path = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        Request.Builder builder = new Request.Builder().url(baseUrl + path).tag(tag).post(form.build());
        for (Map.Entry<String, String> e : request.headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        // Set after the request headers, so this Authorization replaces any the request itself
        // supplied.
        if (token != null) {
            builder.header("Authorization", token);
        }
        return new ApiCall(okHttpClient.newCall(builder.build()));
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Each timeout defaults to 10000 ms, i.e. 10 seconds.
         */
        private long readTimeout = 10000;
        private long connectTimeout = 10000;
        private long writeTimeout = 10000;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder readTimeout(long ms) {
            readTimeout = ms;
            return this;
        }

        public Builder connectTimeout(long ms) {
            connectTimeout = ms;
            return this;
        }

        public Builder writeTimeout(long ms) {
            writeTimeout = ms;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
