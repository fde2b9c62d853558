package com.evdanix.recruit.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A work entry of a resume (type 4): company, position, what was done, from and to (an empty end: till now).
 */
public class ResumeWorkExperienceBean implements Serializable {
    private int id;
    private int type;
    private String company;
    private String position;
    private String content;
    private long startDate;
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

    public long getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    /** Whether other holds the same company, position, content, startDate, endDate (what the edit screen changes). */
    public boolean isSame(ResumeWorkExperienceBean other) {
        return other != null && Objects.equals(company, other.company)
                && Objects.equals(position, other.position)
                && Objects.equals(content, other.content)
                && startDate == other.startDate
                && Objects.equals(endDate, other.endDate);
    }
}
