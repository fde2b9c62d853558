package com.evdanix.recruit.entity;

/**
 * The base information of a resume (type 1): the person, where they live, their photo.
 */
public class ResumeInfoBean {
    private int id;
    private int resumeId;
    private int type;
    private int sex;
    private String username;
    private long birthDate;
    private String mobile;
    private String email;
    private String province;
    private String pid;
    private String city;
    private String cid;
    private String picUrl;

    public int getId() {
        return id;
    }

    public int getResumeId() {
        return resumeId;
    }

    public int getType() {
        return type;
    }

    public int getSex() {
        return sex;
    }

    public String getUsername() {
        return username;
    }

    public long getBirthDate() {
        return birthDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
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

    public String getPicUrl() {
        return picUrl;
    }
}
