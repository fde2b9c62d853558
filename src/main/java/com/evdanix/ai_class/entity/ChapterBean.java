/*
 * Holds one chapter's id, name, type number, purchase flag, a state number and its list of
 * CourseBean lessons as a plain serializable record; every method only reads or writes a single
 * field.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;
import java.util.List;

public class ChapterBean implements Serializable {
    private int chapterId;
    private String chapterName;
    private int chapterType;
    /**
     * Starts false and changes only through setChapterIsBuy; nothing here derives it from the
     * courseIsBuy or chapterIsBuy values of the lessons in courseList.
     */
    private boolean chapterIsBuy;
    /**
     * The accessors spell this QBankState with a capital Q while the field is qBankState, so code
     * that maps by field name must use the lower-case form.
     */
    private int qBankState;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show here. CourseBean also implements Serializable.
     */
    private List<CourseBean> courseList;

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

    public int getChapterType() {
        return chapterType;
    }

    public void setChapterType(int chapterType) {
        this.chapterType = chapterType;
    }

    public boolean isChapterIsBuy() {
        return chapterIsBuy;
    }

    public void setChapterIsBuy(boolean chapterIsBuy) {
        this.chapterIsBuy = chapterIsBuy;
    }

    public int getQBankState() {
        return qBankState;
    }

    public void setQBankState(int qBankState) {
        this.qBankState = qBankState;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }
}
