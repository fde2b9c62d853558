package com.bokecc.sskt.base.common.network.net;

/**
 * A received answer: its status code and its body, read once and kept, so string() may be called
 * again.
 */
public class NetResponse {
    private final int code;
    private final String body;

    public NetResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String string() {
        return body;
    }
}
