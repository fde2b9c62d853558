/*
 * Extends UserInfo with per-user room state: flags for hand, mic, mute, lock and gifts, along with
 * counters, times, ids, role, platform and a nested UserSetting. Every field has a plain getter
 * and setter that store and return the value unchanged, so the object only mirrors what the caller
 * last set and runs no logic of its own. A fresh instance reads false for flags, 0 for ints and
 * longs, and null for strings and userSetting.
 */
package com.bokecc.sskt.base.bean;

/**
 * One user of the small-class room (its id and name are UserInfo's), as the room's user list and hand events carry it.
 */
public class CCUser extends UserInfo {

    /**
     * cupIndex and flowerIndex are plain ints beside the sendCup and sendFlower flags, and nothing
     * here raises an index when a flag is set.
     */
    private int cupIndex;
    private int custom;
    private boolean downmai;
    private int flowerIndex;
    private String groupName;
    /**
     * handup and handUpTime are separate fields: setHandup leaves handUpTime unchanged, and
     * handUpTime stays 0 until it is set.
     */
    private boolean handup;
    /**
     * joinTime, publishTime and requestTime are held as strings and never parsed here, while
     * handUpTime is a long, so comparing them needs conversion by the caller.
     */
    private String joinTime;
    /**
     * lianmaiStatus and lianmaiStatusPre are two independent fields, and no setter copies one into
     * the other, so keeping the earlier value is up to the caller.
     */
    private int lianmaiStatus;
    private boolean lock;
    private boolean muteAudio;
    private boolean muteVideo;
    private int platForm;
    private String publishTime;
    private String requestTime;
    private boolean sendCup;
    private boolean sendFlower;
    private String socketId;
    private String streamId;
    private String uID;
    private boolean upmai;
    private String userIp;
    private int userRole;
    /**
     * Holds the given UserSetting object itself, and is null until set.
     */
    private UserSetting userSetting;
    private int lianmaiStatusPre;

    public int getCupIndex() {
        return cupIndex;
    }

    public void setCupIndex(int cupIndex) {
        this.cupIndex = cupIndex;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    /**
     * downmai and upmai can both be true, or both false, at once; nothing here makes them
     * exclusive.
     */
    public boolean isDownmai() {
        return downmai;
    }

    public void setDownmai(boolean downmai) {
        this.downmai = downmai;
    }

    public int getFlowerIndex() {
        return flowerIndex;
    }

    public void setFlowerIndex(int flowerIndex) {
        this.flowerIndex = flowerIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isHandup() {
        return handup;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        this.muteAudio = muteAudio;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
    }

    public int getPlatForm() {
        return platForm;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public boolean isSendCup() {
        return sendCup;
    }

    public void setSendCup(boolean sendCup) {
        this.sendCup = sendCup;
    }

    public boolean isSendFlower() {
        return sendFlower;
    }

    public void setSendFlower(boolean sendFlower) {
        this.sendFlower = sendFlower;
    }

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getUID() {
        return uID;
    }

    public void setUID(String uID) {
        this.uID = uID;
    }

    public boolean isUpmai() {
        return upmai;
    }

    public void setUpmai(boolean upmai) {
        this.upmai = upmai;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public int getLianmaiStatusPre() {
        return lianmaiStatusPre;
    }

    public void setLianmaiStatusPre(int lianmaiStatusPre) {
        this.lianmaiStatusPre = lianmaiStatusPre;
    }
    /**
     * Declared after the other members but handled like them: a plain long that is 0 until set.
     */
    private long handUpTime;

    public long getHandUpTime() {
        return handUpTime;
    }

    public void setHandUpTime(long handUpTime) {
        this.handUpTime = handUpTime;
    }
}
