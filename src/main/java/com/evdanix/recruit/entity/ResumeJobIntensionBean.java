/*
 * Carries a resume's job-intention entry with plain getters and setters; isSame compares the six
 * fields an edit can change and nothing else.
 */
package com.evdanix.recruit.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * The job intention of a resume (type 2): the job and salary wanted, where, and the job category/job ids.
 */
public class ResumeJobIntensionBean implements Serializable {
    /**
     * id and type are not compared in isSame, so an edited copy with another id still matches when
     * its content fields do.
     */
    private int id;
    private int type;
    private String job;
    private int salary;
    private String province;
    /**
     * pid and cid are outside isSame while province and city are in it, so only the names decide
     * whether the place changed.
     */
    private String pid;
    private String city;
    private String cid;
    /**
     * cateId and sationId are compared as numbers, as salary is; a change in any one of the three,
     * such as salary going from 3 to 4 alone, makes isSame false.
     */
    private int cateId;
    private int sationId;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getSalary() {
        return salary;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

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

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    /** Whether other holds the same job, salary, province, city, cateId, sationId (what the edit screen changes). */
    public boolean isSame(ResumeJobIntensionBean other) {
        return other != null && Objects.equals(job, other.job)
                && salary == other.salary
                && Objects.equals(province, other.province)
                && Objects.equals(city, other.city)
                && cateId == other.cateId
                && sationId == other.sationId;
    }
}
