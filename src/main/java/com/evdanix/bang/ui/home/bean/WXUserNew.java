package com.evdanix.bang.ui.home.bean;

/**
 * The answer of the WeChat-follow query: code 200 is success, data the answer.
 */
public class WXUserNew<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
