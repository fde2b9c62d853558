package com.evdanix.specialarea.model.bean;

/** The member's book mailing ("area/getUserBookMail"): its id, the courier number and the latest status. */
public class UserLogsticsBean {
    private long mailId;
    private String courierNum;
    private String status;

    public long getMailId() {
        return mailId;
    }

    public String getCourierNum() {
        return courierNum;
    }

    public String getStatus() {
        return status;
    }
}
