package com.evdanix.bang.entity.resentity;

/**
 * Event: the number of the user's unread replies (the mine tab's and the main screen's red dot).
 */
public class MyRecountBean {

    private String count;

    public MyRecountBean(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }
}
