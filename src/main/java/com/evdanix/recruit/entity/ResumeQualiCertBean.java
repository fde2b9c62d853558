package com.evdanix.recruit.entity;

/**
 * A certificate of a resume (type 6).
 */
public class ResumeQualiCertBean {
    private int id;
    private int type;
    private String title;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
