/*
 * Shared holder of the audio play list: a caller fills the schedule ids and names, the cache flag
 * and the list of AudioInfo entries through the setters, and the player reads them back from the
 * same object that getInstance returns. The getter and setter pairs only store and return values,
 * with no validation. Because everyone who goes through getInstance shares one object, a second
 * play list replaces the first as soon as its setters run.
 */
package com.evdanix.ai_class.frame;

import java.io.Serializable;
import java.util.List;

/**
 * The lessons of one class handed to the audio player, with the schedule info of the lesson to start.
 */
public class AudioAllBean implements Serializable {
    /**
     * Null until the first getInstance call. The implicit public constructor can still build
     * separate objects that getInstance never returns, and a static field is not part of Java
     * serialization, so a deserialized copy is a new object unrelated to this one.
     */
    private static AudioAllBean instance;

    /** The one set of lessons the audio player plays; filled before the player is opened. */
    public static synchronized AudioAllBean getInstance() {
        // The synchronized class lock makes the null check and the creation one step; without it
        // two threads arriving first could each see null and build their own object, and one of
        // them would be lost.
        if (instance == null) {
            instance = new AudioAllBean();
        }
        return instance;
    }

    /**
     * Each field holds whatever was last set and the class has no reset method, so a caller
     * preparing a new play list must overwrite every field it relies on or read values left from
     * the previous list.
     */
    private int classId;
    private int courseId;
    private int studentClassId;
    private int auditClassId;
    private int aiStatus;
    private int classCourseType;
    private String orderId;
    private int scheduleId;
    private int scheduleChapterId;
    private int baseScheduleId;
    private int baseScheduleChapterId;
    private int baseScheduleLectureId;
    private String scheduleUuid;
    private String scheduleLectureUuid;
    private String scheduleChapterName;
    private String scheduleLectureName;
    private String examPoints;
    private boolean cache;
    /**
     * Null until setInfo is called, so readers of getInfo must handle null.
     */
    private List<AudioInfo> info;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getStudentClassId() {
        return studentClassId;
    }

    public void setStudentClassId(int studentClassId) {
        this.studentClassId = studentClassId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public int getAiStatus() {
        return aiStatus;
    }

    public void setAiStatus(int aiStatus) {
        this.aiStatus = aiStatus;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getScheduleChapterId() {
        return scheduleChapterId;
    }

    public void setScheduleChapterId(int scheduleChapterId) {
        this.scheduleChapterId = scheduleChapterId;
    }

    public int getBaseScheduleId() {
        return baseScheduleId;
    }

    public void setBaseScheduleId(int baseScheduleId) {
        this.baseScheduleId = baseScheduleId;
    }

    public int getBaseScheduleChapterId() {
        return baseScheduleChapterId;
    }

    public void setBaseScheduleChapterId(int baseScheduleChapterId) {
        this.baseScheduleChapterId = baseScheduleChapterId;
    }

    public int getBaseScheduleLectureId() {
        return baseScheduleLectureId;
    }

    public void setBaseScheduleLectureId(int baseScheduleLectureId) {
        this.baseScheduleLectureId = baseScheduleLectureId;
    }

    public String getScheduleUuid() {
        return scheduleUuid;
    }

    public void setScheduleUuid(String scheduleUuid) {
        this.scheduleUuid = scheduleUuid;
    }

    public String getScheduleLectureUuid() {
        return scheduleLectureUuid;
    }

    public void setScheduleLectureUuid(String scheduleLectureUuid) {
        this.scheduleLectureUuid = scheduleLectureUuid;
    }

    public String getScheduleChapterName() {
        return scheduleChapterName;
    }

    public void setScheduleChapterName(String scheduleChapterName) {
        this.scheduleChapterName = scheduleChapterName;
    }

    public String getScheduleLectureName() {
        return scheduleLectureName;
    }

    public void setScheduleLectureName(String scheduleLectureName) {
        this.scheduleLectureName = scheduleLectureName;
    }

    public String getExamPoints() {
        return examPoints;
    }

    public void setExamPoints(String examPoints) {
        this.examPoints = examPoints;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public List<AudioInfo> getInfo() {
        return info;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getInfo.
     */
    public void setInfo(List<AudioInfo> info) {
        this.info = info;
    }
}
