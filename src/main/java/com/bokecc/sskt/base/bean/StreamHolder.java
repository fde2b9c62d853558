/*
 * Wraps a single RemoteStreamInfo in a mutable holder; the stream is null until setStream is
 * called.
 */
package com.bokecc.sskt.base.bean;

import unnamed.RemoteStreamInfo;

public class StreamHolder {
    private RemoteStreamInfo stream;

    public RemoteStreamInfo getStream() {
        return stream;
    }

    public void setStream(RemoteStreamInfo stream) {
        this.stream = stream;
    }
}
