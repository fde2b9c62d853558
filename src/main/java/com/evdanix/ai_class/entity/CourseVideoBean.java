package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class CourseVideoBean implements Serializable {
    private int classId;
    private String lectureId;
    private String courseLecture;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getCourseLecture() {
        return courseLecture;
    }

    public void setCourseLecture(String courseLecture) {
        this.courseLecture = courseLecture;
    }
}
