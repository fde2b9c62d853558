/*
 * Holds one watch record's state: database id, class and schedule-course ids, student, type,
 * position, furthest position and length, an update time, an upload flag and display names. A bean
 * can be built empty and filled by setters, or built in one call by the all-field constructor.
 * Neither path checks values or keeps progress within maxProgress or videoLength.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * A watch record of one lesson (replay, recorded video or audio), kept in table VIDEO_RECORDING_BEAN by
 * VideoRecordingBeanDao; needUpload marks rows the server has not taken yet.
 */
public class VideoRecordingBean implements Serializable {
    /**
     * A boxed Long, so unlike the int fields it can be null; the all-field constructor passes a
     * null through as is.
     */
    private Long id;
    private int classId;
    /**
     * Also a boxed Long: unboxing it into a long while it is null throws NullPointerException.
     */
    private Long classScheduleCourseId;
    private int studentId;
    private int type;
    private int progress;
    private int maxProgress;
    private int videoLength;
    private long updateTime;
    /**
     * Defaults to false on a bean built empty, so such a bean is only marked once
     * setNeedUpload(true) is called.
     */
    private boolean needUpload;
    private String chapterName;
    private String courseName;
    private String classNo;
    private String title;

    public VideoRecordingBean() {
    }

    /**
     * Arguments are taken purely by position, and several neighbours share a type (int progress,
     * maxProgress and videoLength; String chapterName, courseName, classNo and title). Swapping
     * two of them still compiles and silently stores the values in the wrong fields.
     */
    public VideoRecordingBean(Long id, int classId, Long classScheduleCourseId, int studentId, int type, int progress, int maxProgress, int videoLength, long updateTime, boolean needUpload, String chapterName, String courseName, String classNo, String title) {
        this.id = id;
        this.classId = classId;
        this.classScheduleCourseId = classScheduleCourseId;
        this.studentId = studentId;
        this.type = type;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.videoLength = videoLength;
        this.updateTime = updateTime;
        this.needUpload = needUpload;
        this.chapterName = chapterName;
        this.courseName = courseName;
        this.classNo = classNo;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public Long getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(Long classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the same field as isNeedUpload below; the two must stay in step if the field
     * changes.
     */
    public boolean getNeedUpload() {
        return needUpload;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
