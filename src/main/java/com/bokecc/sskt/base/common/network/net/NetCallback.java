package com.bokecc.sskt.base.common.network.net;

/**
 * The answer of one queued call, handed on on the okhttp thread that received it.
 */
public interface NetCallback {
    void onResponse(ApiCall call, NetResponse response);

    void onFailure(ApiCall call, Throwable t);
}
