package com.bokecc.sskt.base.common.exception;

/**
 * A stream call that the room's state refuses (no room joined, no stream, already subscribed).
 */
public class StreamException extends Exception {
    public StreamException(String message) {
        super(message);
    }
}
