package com.evdanix.recruit.entity;

/**
 * The self-introduction of a resume (type 7).
 */
public class ResumeIntroduceBean {
    private int id;
    private int type;
    private String content;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
