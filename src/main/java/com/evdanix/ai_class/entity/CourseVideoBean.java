/*
 * Serializable holder pairing a class id and a lecture id with that lecture's video details, which
 * sit in a nested object reached through getCourseLecture.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class CourseVideoBean implements Serializable {
    private int classId;
    private String lectureId;
    /**
     * Null until setCourseLecture is called, so callers must check it before reading the player
     * type or length.
     */
    private CourseLecture courseLecture;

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

    public CourseLecture getCourseLecture() {
        return courseLecture;
    }

    public void setCourseLecture(CourseLecture courseLecture) {
        this.courseLecture = courseLecture;
    }

    /** The lesson's recorded video: which player plays it and how long it runs. */
    public static class CourseLecture implements Serializable {
        /**
         * The nested type has getters but no setters, so nothing in this file assigns these fields
         * and a newly built instance returns null from both.
         */
        private String playerType;
        private String videoLength;

        public String getPlayerType() {
            return playerType;
        }

        public String getVideoLength() {
            return videoLength;
        }
    }
}
