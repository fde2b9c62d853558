/*
 * Holds one scheduled class entry as plain fields with getters and setters, and bases its identity
 * on a JSON form of those fields. toString serializes the whole object with Gson, hashCode is the
 * hash of that string, and equals compares the two strings. Objects with the same serialized field
 * values therefore match, and any field change changes both results. Because identity follows
 * mutable fields, an instance should not be changed while it is a key in a hash-based collection.
 */
package com.evdanix.tool_core.entity;

import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;

/**
 * des:开课安排bean
 */
public class OpenClassesEntity {
    private long id;
    private String title;
    private String teacherName;
    private long startDate;
    private String startTime;
    private String endTime;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String livePicUrl;
    private int subscribeNum;
    private int operatorCompany;
    /**
     * Kept apart from state; each is serialized on its own, so both take part in equality.
     */
    private int states;
    private long skuId;
    private String ccPlaybackId;
    private String authorityUserId;
    private String paperId;
    private String teacherOriImg;
    private int state;
    private int redpackNotice;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCcliveId() {
        return ccliveId;
    }

    public void setCcliveId(String ccliveId) {
        this.ccliveId = ccliveId;
    }

    public String getRecordRoomId() {
        return recordRoomId;
    }

    public void setRecordRoomId(String recordRoomId) {
        this.recordRoomId = recordRoomId;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getCcPlaybackId() {
        return ccPlaybackId;
    }

    public void setCcPlaybackId(String ccPlaybackId) {
        this.ccPlaybackId = ccPlaybackId;
    }

    public String getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(String authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    /**
     * Returns an empty string in place of null, but equality still sees the raw field. Gson by
     * default leaves null fields out of the JSON, so an entity with a null paperId and one with ""
     * read the same here yet are not equal.
     */
    public String getPaperId() {
        return paperId == null ? "" : paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getTeacherOriImg() {
        return teacherOriImg;
    }

    public void setTeacherOriImg(String teacherOriImg) {
        this.teacherOriImg = teacherOriImg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    /** The entity's fields as JSON, which equals and hashCode compare. */
    @Override
    public String toString() {
        // A fresh Gson instance reflects over all fields on every call. hashCode and equals call
        // this too, so each comparison pays for full serialization, and one equals call serializes
        // both objects.
        return new Gson().toJson(this);
    }

    @Override
    public int hashCode() {
        // Equal field values give equal JSON and so equal hash codes. For example, two entities
        // differing only in subscribeNum 5 versus 6 produce different strings and usually
        // different hashes.
        return toString().hashCode();
    }

    /**
     * Equality is decided by comparing the toString() results of both objects with
     * ToolUtils.isStringSame, not field by field. Null and any object that is not an
     * OpenClassesEntity are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // The instanceof check also accepts subclasses, whose JSON may hold extra fields.
        if (obj instanceof OpenClassesEntity) {
            OpenClassesEntity temp = (OpenClassesEntity) obj;
            return ToolUtils.isStringSame(temp.toString(), this.toString());
        } else {
            return false;
        }
    }
}
