package com.evdanix.recruit.entity;

/**
 * An education entry of a resume (type 3): school, major, degree code, graduation time.
 */
public class ResumeEduExperienceBean {
    private int id;
    private int type;
    private String school;
    private String profession;
    private int edu;
    private long graduDate;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getSchool() {
        return school;
    }

    public String getProfession() {
        return profession;
    }

    public int getEdu() {
        return edu;
    }

    public long getGraduDate() {
        return graduDate;
    }
}
