/*
 * Carries a resume's personal details with plain getters and setters; isSame checks only the seven
 * fields an edit can change, telling whether an edited copy differs from the saved one.
 */
package com.evdanix.recruit.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * The base information of a resume (type 1): the person, where they live, their photo.
 */
public class ResumeInfoBean implements Serializable {
    /**
     * id, resumeId and type are left out of isSame, so copies that differ only in these still
     * compare as the same.
     */
    private int id;
    private int resumeId;
    private int type;
    private int sex;
    private String username;
    private long birthDate;
    private String mobile;
    private String email;
    private String province;
    /**
     * pid sits beside province, but isSame compares only province, so a copy with a new pid and
     * the same province still counts as unchanged; the same holds for cid beside city.
     */
    private String pid;
    private String city;
    private String cid;
    /**
     * picUrl is outside isSame as well: a new photo alone leaves isSame true, so isSame cannot
     * show a photo change.
     */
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

    public void setId(int id) {
        this.id = id;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /** Whether other holds the same username, sex, birthDate, mobile, email, province, city (what the edit screen changes). */
    public boolean isSame(ResumeInfoBean other) {
        // A null other gives false before any field is read; the strings compare with
        // Objects.equals, where null equals only null, and sex and birthDate compare by value.
        return other != null && Objects.equals(username, other.username)
                && sex == other.sex
                && birthDate == other.birthDate
                && Objects.equals(mobile, other.mobile)
                && Objects.equals(email, other.email)
                && Objects.equals(province, other.province)
                && Objects.equals(city, other.city);
    }
}
