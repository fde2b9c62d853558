/*
 * Holds the job intention part of a student's roll card. RollCardInfoEntity keeps one under
 * jobIntension, and the fields are plain values with getters and setters.
 */
package com.evdanix.ai_class.frame;

import java.io.Serializable;

/**
 * The job intention of the student's resume.
 */
public class ResumeJobIntensionBean implements Serializable {
    private int cateId;
    private int sationId;
    private String province;
    private String city;
    /**
     * An int, so an unset salary reads as 0 and cannot be told apart from a salary of 0.
     */
    private int salary;

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getSationId() {
        return sationId;
    }

    public void setSationId(int sationId) {
        this.sationId = sationId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }
}
