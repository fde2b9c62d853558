/*
 * Mutable record of one entry in a download list: the video and course it belongs to, its file,
 * its stateInte code and two byte counters. The getters and setters only copy fields, so no state
 * code, range or relation between the lengths is checked here.
 */
package com.evdanix.videotransfer.entity;

/**
 * A video in the video module's download list. stateInte: 0 waiting, 1 downloading, 2 and 3 paused, 4 failed,
 * 5 done.
 */
public class DownloadInfoBean {
    private String videoId;
    private int courseId;
    private String courseName;
    private String fileName;
    private String filePath;
    /**
     * stateInte is stored as given, so an out-of-range value such as 7 is kept without error.
     */
    private int stateInte;
    /**
     * readLength and countLength are longs, so sizes above 2,147,483,647 bytes fit; both start at
     * 0 until they are set.
     */
    private long readLength;
    private long countLength;
    /**
     * selected is an int flag with no range check, and it starts at 0.
     */
    private int selected;
    /** 0 a video course's video, 1 a class's lesson video. */
    private int type;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStateInte() {
        return stateInte;
    }

    public void setStateInte(int stateInte) {
        this.stateInte = stateInte;
    }

    public long getReadLength() {
        return readLength;
    }

    public void setReadLength(long readLength) {
        this.readLength = readLength;
    }

    public long getCountLength() {
        return countLength;
    }

    public void setCountLength(long countLength) {
        this.countLength = countLength;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
