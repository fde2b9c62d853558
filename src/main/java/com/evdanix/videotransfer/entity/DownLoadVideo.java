/*
 * Plain mutable holder for one downloaded video. Each getter returns its field unchanged and each
 * setter overwrites it with no checks, so nulls, negative numbers and duplicates pass through
 * exactly as given.
 */
package com.evdanix.videotransfer.entity;

/**
 * A downloaded video of the video module.
 */
public class DownLoadVideo {
    /**
     * duiaId and courseId are plain ints that start at 0 until they are set, and nothing here ties
     * the two together.
     */
    private int duiaId;
    private int courseId;
    private String title;
    private String filePath;
    /** 0 a video course's video, 1 a class's lesson video. */
    private int type;

    public int getDuiaId() {
        return duiaId;
    }

    public void setDuiaId(int duiaId) {
        this.duiaId = duiaId;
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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
