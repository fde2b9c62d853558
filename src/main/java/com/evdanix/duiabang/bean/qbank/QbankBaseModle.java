package com.evdanix.duiabang.bean.qbank;

/**
 * The question bank service's answer: status 200 with its data, any other status an error with its message.
 */
public class QbankBaseModle<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
