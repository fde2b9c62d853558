package com.evdanix.textdown.exception;

/**
 * A failed download write, passed on as an unchecked error so that the download stream ends with onError.
 */
public class HttpTimeException extends RuntimeException {
    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}
