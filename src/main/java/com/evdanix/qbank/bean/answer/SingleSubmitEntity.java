/*
 * Builds the body for saving one answer: the user paper id, timing, channel and device, a
 * free-form info map and the answered question.
 */
package com.evdanix.qbank.bean.answer;

import java.util.Map;

/** One question's answer saved as soon as it is given. */
public class SingleSubmitEntity {
    private String userPaperId;
    private int type;
    private int useTime;
    private String channel;
    private String deviceId;
    /**
     * Values are plain Objects, so what goes in depends on the caller; the map is stored as
     * passed.
     */
    private Map<String, Object> info;
    /**
     * Here TitleEntity resolves to the package's full question class, not to
     * SubmitEntity.TitleEntity, because this class declares no nested type of that name.
     */
    private TitleEntity title;

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Map<String, Object> getInfo() {
        return info;
    }

    public void setInfo(Map<String, Object> info) {
        this.info = info;
    }

    public TitleEntity getTitle() {
        return title;
    }

    public void setTitle(TitleEntity title) {
        this.title = title;
    }

}
