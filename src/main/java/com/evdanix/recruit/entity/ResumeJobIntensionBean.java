package com.evdanix.recruit.entity;

/**
 * The job intention of a resume (type 2): the job and salary wanted, where, and the job category/job ids.
 */
public class ResumeJobIntensionBean {
    private int id;
    private int type;
    private String job;
    private int salary;
    private String province;
    private String pid;
    private String city;
    private String cid;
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
}
