/*
 * Carries a chapter id and name with a list of nested lesson records, each holding ids, strings, a
 * count, a status number and a check flag. Objects are filled through setters and read through
 * getters, and no method computes or validates anything.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One chapter of a class's homework list, with its lessons.
 */
public class ClassChapterBeam implements Serializable {
    private int chapterId;
    private String chapterName;
    /**
     * Null until setCourseList runs; the setter stores the caller's list reference as given, so
     * changes made to that list later show through getCourseList.
     */
    private List<CourseListBean> courseList;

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

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * Static, so a record can be built without an outer ClassChapterBeam; it implements
     * Serializable itself, which Java serialization needs for each element held in the outer
     * courseList.
     */
    public static class CourseListBean implements Serializable {
        private int courseId;
        private String courseName;
        /**
         * courseUUID and testPaperId are Strings, unlike the int courseId, so matching them uses
         * equals rather than == and both stay null until set.
         */
        private String courseUUID;
        private String testPaperId;
        /**
         * Plain int count that starts at 0; nothing here increments it or checks it against other
         * fields.
         */
        private int workNumber;
        /**
         * A bare int with no named constants in this class, 0 until setAiStatus is called.
         */
        private int aiStatus;
        /**
         * The record's only boolean; it starts false and changes only through setCheck, so
         * toggling it on one record leaves every other record unchanged.
         */
        private boolean check;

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

        public String getCourseUUID() {
            return courseUUID;
        }

        public void setCourseUUID(String courseUUID) {
            this.courseUUID = courseUUID;
        }

        public String getTestPaperId() {
            return testPaperId;
        }

        public void setTestPaperId(String testPaperId) {
            this.testPaperId = testPaperId;
        }

        public int getWorkNumber() {
            return workNumber;
        }

        public void setWorkNumber(int workNumber) {
            this.workNumber = workNumber;
        }

        public int getAiStatus() {
            return aiStatus;
        }

        public void setAiStatus(int aiStatus) {
            this.aiStatus = aiStatus;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
