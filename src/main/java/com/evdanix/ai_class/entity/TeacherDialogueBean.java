/*
 * Carries the data of one teacher dialogue entry behind a plain getter and setter per field: ids,
 * a type, state flags, subscription counts, names, room, video and playback identifiers, a slide
 * address, and start, end and date values. The copy constructor duplicates an existing bean by
 * walking this class's declared fields with reflection, so a field added here is copied without
 * changing that constructor. The copy is shallow: primitives are duplicated and String references
 * are shared, which is enough because Strings cannot change.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class TeacherDialogueBean implements Serializable {

    /**
     * Declaring the copy constructor removes the implicit no-argument one, so it is written out to
     * keep new TeacherDialogueBean() available.
     */
    public TeacherDialogueBean() {
    }

    /** A copy of the dialogue, as a card of the class home keeps it. */
    public TeacherDialogueBean(TeacherDialogueBean other) {
        // Reads the fields of TeacherDialogueBean.class rather than getClass(), so on a subclass
        // instance only the fields declared here are copied, and the subclass's own fields stay at
        // their defaults.
        for (java.lang.reflect.Field field : TeacherDialogueBean.class.getDeclaredFields()) {
            // Static fields belong to the class, not to either bean, so writing them would change
            // nothing per copy, and writing a static final one would fail; they are skipped.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                // Turns off the language access check for this field, so the private fields can be
                // read and written through reflection.
                field.setAccessible(true);
                // Copies the value from other into this; a null other makes get throw
                // NullPointerException on the first instance field, so the constructor needs a
                // non-null source.
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked, so it is wrapped in an unchecked
                // IllegalStateException and the constructor declares no throws clause; on such a
                // failure the half-copied bean is never returned.
                throw new IllegalStateException(e);
            }
        }
    }
    private int id;
    private int classId;
    private int type;
    private String videoId;
    private String ccLiveId;
    private int authorityUserId;
    private int redpackNotice;
    private int states;
    private int statePdf;
    private int subscribCount;
    private int subscribeStatus;
    private String name;
    private String teacherName;
    private String smallImg;
    private String ccRoomId;
    private String genseeId;
    private String playPass;
    private String liveRoomSignature;
    private String pptUrl;
    private String classStartTime;
    private String classEndTime;
    private long classDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCcLiveId() {
        return ccLiveId;
    }

    public void setCcLiveId(String ccLiveId) {
        this.ccLiveId = ccLiveId;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getStatePdf() {
        return statePdf;
    }

    public void setStatePdf(int statePdf) {
        this.statePdf = statePdf;
    }

    public int getSubscribCount() {
        return subscribCount;
    }

    public void setSubscribCount(int subscribCount) {
        this.subscribCount = subscribCount;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getGenseeId() {
        return genseeId;
    }

    public void setGenseeId(String genseeId) {
        this.genseeId = genseeId;
    }

    public String getPlayPass() {
        return playPass;
    }

    public void setPlayPass(String playPass) {
        this.playPass = playPass;
    }

    public String getLiveRoomSignature() {
        return liveRoomSignature;
    }

    public void setLiveRoomSignature(String liveRoomSignature) {
        this.liveRoomSignature = liveRoomSignature;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    public void setPptUrl(String pptUrl) {
        this.pptUrl = pptUrl;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public String getClassEndTime() {
        return classEndTime;
    }

    public void setClassEndTime(String classEndTime) {
        this.classEndTime = classEndTime;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }
}
