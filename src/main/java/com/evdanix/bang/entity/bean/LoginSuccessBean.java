package com.evdanix.bang.entity.bean;

/**
 * RxBus event: the user logged in (message 登录成功).
 */
public class LoginSuccessBean {

    private String message;

    public LoginSuccessBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
