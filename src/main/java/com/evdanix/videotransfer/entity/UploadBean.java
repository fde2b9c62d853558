/*
 * Mutable record of one watch-history entry. It holds the course, chapter and lecture identifiers,
 * their names and orders, and how far and when the video was watched. Every accessor copies its
 * field unchecked, so nulls and any int or long value pass through.
 */
package com.evdanix.videotransfer.entity;

/**
 * One entry of the video watch history: which lecture of which course, how far it was watched (progress, in ms)
 * and when.
 */
public class UploadBean {
    private int appType;
    private int skuId;
    private int courseId;
    private String title;
    private String chapterName;
    private int chapterOrder;
    /**
     * lectureId is a long and courseId an int, the same widths VideoWatchHistory uses for these
     * ids.
     */
    private long lectureId;
    private String lectureName;
    private int lectureOrder;
    private String videoLength;
    /**
     * progress and timeProgress are strings, so the millisecond count is not parsed or
     * range-checked here, and they stay null until set.
     */
    private String progress;
    private String timeProgress;
    /**
     * isFinish is an int rather than a boolean, so any value can be stored; it starts at 0.
     */
    private int isFinish;
    /**
     * watchDate is a string and updateTime a long, kept side by side; nothing here keeps the two
     * consistent.
     */
    private String watchDate;
    private long updateTime;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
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

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTimeProgress() {
        return timeProgress;
    }

    public void setTimeProgress(String timeProgress) {
        this.timeProgress = timeProgress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(String watchDate) {
        this.watchDate = watchDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
