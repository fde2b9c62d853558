package com.bokecc.sskt.base.common.exception;

/**
 * The SDK used before it was set up (init not called).
 */
public class SDKException extends RuntimeException {
    public SDKException(String message) {
        super(message);
    }
}
