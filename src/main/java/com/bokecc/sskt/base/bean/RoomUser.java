/*
 * Wraps one RemoteStreamInfo, held by reference and null until setRemoteStream is called.
 */
package com.bokecc.sskt.base.bean;

import unnamed.RemoteStreamInfo;

public class RoomUser {
    private RemoteStreamInfo remoteStream;

    public RemoteStreamInfo getRemoteStream() {
        return remoteStream;
    }

    public void setRemoteStream(RemoteStreamInfo remoteStream) {
        this.remoteStream = remoteStream;
    }
}
