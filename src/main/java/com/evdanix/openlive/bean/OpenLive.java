/*
 * A mutable bean with a setter for every field, so screens can change a class in place (for
 * example its subscription after a tap) and pass it on, since it is Serializable. No field is
 * derived from another: each setter changes only its own field. That means related values, such as
 * the two subscription flags or the shown and true counts, stay consistent only if the caller
 * updates both.
 */
package com.evdanix.openlive.bean;

import java.io.Serializable;

/**
 * One open live class: its time (startDate is the day in millis, startTime/endTime are "HH:mm"), its state
 * (states: 0 upcoming, 1 live, 2 replay; state: 1 when the user has subscribed), the platform that hosts it
 * (operatorCompany 1 is CC, any other Cast) with its room and playback ids, and the teacher.
 */
public class OpenLive implements Serializable {
    private int id;
    private int skuId;
    private String title;
    private String teacherName;
    private String teacherOriImg;
    private String livePicUrl;
    /**
     * Combine the day from startDate with startTime for the full start moment.
     */
    private long startDate;
    private String startTime;
    private String endTime;
    /**
     * states and state differ by one letter: getStates is the lifecycle and getState the
     * subscription, so mixing them up swaps the two meanings.
     */
    private int states;
    private int state;
    /**
     * Kept apart from state: setSubscribe does not change state, and setState does not change
     * subscribe.
     */
    private boolean subscribe;
    /**
     * The number shown; setSubscribeNum leaves trueSubscribeNum as it was.
     */
    private int subscribeNum;
    /** The subscriptions as counted, before any shown number is changed on the device. */
    private int trueSubscribeNum;
    /**
     * Decides which platform's ids apply; the ids below are plain strings and may be null for the
     * other platform.
     */
    private int operatorCompany;
    private String liveId;
    private String ccliveId;
    private String recordRoomId;
    private String ccPlaybackId;
    private String authorityUserId;
    private String paperId;
    /**
     * Stored as received; nothing here derives it or gives its values a meaning.
     */
    private int redpackNotice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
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

    public String getTeacherOriImg() {
        return teacherOriImg;
    }

    public void setTeacherOriImg(String teacherOriImg) {
        this.teacherOriImg = teacherOriImg;
    }

    public String getLivePicUrl() {
        return livePicUrl;
    }

    public void setLivePicUrl(String livePicUrl) {
        this.livePicUrl = livePicUrl;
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

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public int getTrueSubscribeNum() {
        return trueSubscribeNum;
    }

    public void setTrueSubscribeNum(int trueSubscribeNum) {
        this.trueSubscribeNum = trueSubscribeNum;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    /**
     * Changing the shown count does not touch trueSubscribeNum, so the two may differ after a
     * local change.
     */
    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getOperatorCompany() {
        return operatorCompany;
    }

    public void setOperatorCompany(int operatorCompany) {
        this.operatorCompany = operatorCompany;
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

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }
}
