/*
 * Carries one education entry with a getter and setter per field; isSame compares only the four
 * fields an edit can change and leaves id and type out.
 */
package com.evdanix.recruit.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * An education entry of a resume (type 3): school, major, degree code, graduation time.
 */
public class ResumeEduExperienceBean implements Serializable {
    /**
     * id and type take no part in isSame, so a saved entry and an edited copy with another id
     * still count as the same when school, profession, edu and graduDate match.
     */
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

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    public void setGraduDate(long graduDate) {
        this.graduDate = graduDate;
    }

    /** Whether other holds the same school, profession, edu, graduDate (what the edit screen changes). */
    public boolean isSame(ResumeEduExperienceBean other) {
        // A null other gives false at once; edu and graduDate compare by value, while school and
        // profession go through Objects.equals, where null matches only null.
        return other != null && Objects.equals(school, other.school)
                && Objects.equals(profession, other.profession)
                && edu == other.edu
                && graduDate == other.graduDate;
    }
}
