package com.evdanix.qbank.net;

/**
 * One step of a request as the question bank screens see it: status 2 loading, 1 success (data holds the result),
 * 0 failure (message, failureCode = the server's state or the HTTP code, data = whatever the server sent along).
 */
public class ApiResponse<T> {
    private int status;
    private String message;
    private T data;
    private int failureCode;

    public ApiResponse(int status, String message) {
        this.status = status;
        this.message = message;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getFailureCode() {
        return failureCode;
    }

    public void setFailureCode(int failureCode) {
        this.failureCode = failureCode;
    }
}
