package com.evdanix.recruit.entity;

/**
 * A work entry of a resume (type 4): company, position, what was done, from and to (an empty end: till now).
 */
public class ResumeWorkExperienceBean {
    private int id;
    private int type;
    private String company;
    private String position;
    private String content;
    private String startDate;
    private String endDate;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
