package com.evdanix.videotransfer.entity;

/**
 * A course of which the video module holds downloaded videos.
 */
public class DownLoadCourse {
    private int courseId;
    private String courseName;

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
}
