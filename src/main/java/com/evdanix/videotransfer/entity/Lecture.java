/*
 * Mutable holder for one lecture of a course video and the point where playback stopped in it.
 * chapterId, courseId and videoId are public and also have accessors, so they can change without
 * going through the setters. The other fields are reached only through getters and setters, which
 * copy values unchecked.
 */
package com.evdanix.videotransfer.entity;

/**
 * A lecture of a course video as the video module hands it out: where the user stopped in it.
 */
public class Lecture {
    /**
     * id is a long while chapterId, courseId and videoId are ints, so only this id can go past
     * 2,147,483,647.
     */
    private long id;
    /**
     * Because these fields are public, a direct write and a setter call reach the same storage.
     */
    public int chapterId;
    public int courseId;
    public int videoId;
    private String lectureName;
    private int lectureOrder;
    /**
     * progress, videoSize and videoLength are kept as strings, so no unit or number format is
     * enforced here, and they start as null.
     */
    private String progress;
    private String ccVideoId;
    private int userId;
    private String videoSize;
    /**
     * videoPosition is an int starting at 0, while videoLength is a string, so comparing the two
     * needs a parse by the caller.
     */
    private int videoPosition;
    private String videoLength;
    private int type;
    private int studyNum;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getCcVideoId() {
        return ccVideoId;
    }

    public void setCcVideoId(String ccVideoId) {
        this.ccVideoId = ccVideoId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoPosition() {
        return videoPosition;
    }

    public void setVideoPosition(int videoPosition) {
        this.videoPosition = videoPosition;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }
}
