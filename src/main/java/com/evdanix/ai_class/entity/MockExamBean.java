/*
 * Serializable description of one mock exam session: ids linking it to a class and a paper,
 * several room and stream identifiers, times held as text and as longs, and an optional nested
 * attempt record. No method reads another field, so which identifiers matter for a given type, and
 * whether the times agree, is left entirely to the code that fills and reads the bean. Unset ints
 * and longs read 0 and unset Strings read null.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class MockExamBean implements Serializable {
    private int id;
    private int classId;
    /**
     * type is a bare int with no allowed values enforced here, so callers that branch on it must
     * handle values they do not expect.
     */
    private int type;
    private int paperId;
    private String videoId;
    private String ccLiveId;
    private int authorityUserId;
    private int redpackNotice;
    /**
     * states is also an unchecked int; nothing here advances it or relates it to the exam times
     * below.
     */
    private int states;
    private String name;
    private String teacherName;
    /**
     * These room identifiers sit beside ccLiveId and videoId above; each is set on its own, so any
     * number of them may be null at once.
     */
    private String ccRoomId;
    private String liveRoomId;
    private String genseeId;
    /**
     * playPass and liveRoomSignature are plain Strings in a Serializable object, so they are
     * written out with everything else when the bean is serialized.
     */
    private String playPass;
    private String liveRoomSignature;
    private String pptUrl;
    /**
     * Class start and end are text while classDate and the exam and report times are longs, so
     * comparing them needs a conversion this bean does not provide.
     */
    private String classStartTime;
    private String classEndTime;
    private long classDate;
    /**
     * Nothing here keeps examStartTime before examEndTime, or either one near classDate.
     */
    private long examStartTime;
    private long examEndTime;
    private long reportTime;
    /**
     * Null until a record is attached; nothing in these classes links it to the record list in
     * MockExamPackBean.
     */
    private MockExamRecordBean classMockExamRecordBean;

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

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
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

    public String getCcRoomId() {
        return ccRoomId;
    }

    public void setCcRoomId(String ccRoomId) {
        this.ccRoomId = ccRoomId;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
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

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getExamEndTime() {
        return examEndTime;
    }

    public void setExamEndTime(long examEndTime) {
        this.examEndTime = examEndTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public MockExamRecordBean getClassMockExamRecordBean() {
        return classMockExamRecordBean;
    }

    public void setClassMockExamRecordBean(MockExamRecordBean classMockExamRecordBean) {
        this.classMockExamRecordBean = classMockExamRecordBean;
    }
}
