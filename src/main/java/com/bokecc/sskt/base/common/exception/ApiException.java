package com.bokecc.sskt.base.common.exception;

/**
 * A failure answer of the class-room server: its message, or the code the room gave.
 */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
