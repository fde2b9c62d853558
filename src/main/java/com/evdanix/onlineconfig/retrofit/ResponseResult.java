/*
 * Holds one request's outcome for ResponseResultObserver: a status (2 loading, 1 success, 0
 * failure as that observer sets it), a message, a failure code and the payload.
 */
package com.evdanix.onlineconfig.retrofit;

/**
 * A mutable holder. ResponseResultObserver reuses one instance for every callback, so a kept reference
 * changes under you.
 */
public class ResponseResult<T> {

    /**
     * Null while loading and after failures; on success it holds the server's resInfo.
     */
    private T data;
    /**
     * State类型
     */
    private int status;
    /**
     * On failure the observer writes this as two parts joined by "---".
     */
    private String message;
    /**
     * Stays 0 unless set by the three-argument constructor or the setter; a later success does not
     * clear it.
     */
    private int failureCode;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ResponseResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public ResponseResult(int status, String message, int failureCode) {
        this.status = status;
        this.message = message;
        this.failureCode = failureCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(int failureCode) {
        this.failureCode = failureCode;
    }
}
