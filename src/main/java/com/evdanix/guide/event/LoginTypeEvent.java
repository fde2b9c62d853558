package com.evdanix.guide.event;

/**
 * EventBus event: the user logged in (1) or out (0) while the guide runs.
 */
public class LoginTypeEvent {

    private final int loginType;

    public LoginTypeEvent(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
