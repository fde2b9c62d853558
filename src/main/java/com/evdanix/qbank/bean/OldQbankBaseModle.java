package com.evdanix.qbank.bean;

/**
 * The envelope of the older question bank services (AI exam points, recitation): status 200 is success, with the
 * result in data; otherwise exception holds the message and sso_url where to sign in again.
 */
public class OldQbankBaseModle<T> {
    private int status;
    private String exception;
    private String sso_url;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getSso_url() {
        return sso_url;
    }

    public void setSso_url(String sso_url) {
        this.sso_url = sso_url;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
