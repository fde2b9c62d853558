package com.evdanix.ai_class.event;

/**
 * An after-sale service action picked in a dialog (drop out, restudy, pay for restudy, ...), handled by the class home.
 */
public class MyServiceEvent {
    public int action;

    public MyServiceEvent(int action) {
        this.action = action;
    }
}
