package com.evdanix.bang.entity.bean;

/**
 * RxBus event: the user logged out (message 退出登录成功).
 */
public class OutLoginSuccessBean {

    private String message;

    public OutLoginSuccessBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
