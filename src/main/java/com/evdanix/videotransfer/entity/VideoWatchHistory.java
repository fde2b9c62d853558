/*
 * Mutable record of one watched lecture: cover, title, chapter and lecture identifiers with their
 * names and orders, when it was watched and for how long. coverUrl and title are public and also
 * have accessors. Each getter returns its field and each setter overwrites it unchecked.
 */
package com.evdanix.videotransfer.entity;

/**
 * One watched lecture of the watch history, as the video module hands it out.
 */
public class VideoWatchHistory {
    /**
     * Code can set these public fields directly, bypassing the setters, with the same effect.
     */
    public String coverUrl;
    public String title;
    private int chapterId;
    private String chapterName;
    private int chapterOrder;
    /**
     * watchTime and duration are longs that start at 0, and this class fixes no unit for either.
     */
    private long watchTime;
    private int lectureOrder;
    private String lectureName;
    /**
     * lectureId is a long while chapterId and courseId are ints, so only the lecture id can go
     * past 2,147,483,647.
     */
    private long lectureId;
    private long duration;
    private int courseId;
    /**
     * chartTitle is a separate string from title, and each keeps its own value.
     */
    private String chartTitle;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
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

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    public int getLectureOrder() {
        return lectureOrder;
    }

    public void setLectureOrder(int lectureOrder) {
        this.lectureOrder = lectureOrder;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }
}
