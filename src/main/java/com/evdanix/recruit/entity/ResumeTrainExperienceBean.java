package com.evdanix.recruit.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * A training entry of a resume (type 5): organisation, course, what was learnt, from and to; mark 1 and classId for
 * a class finished in the app (not editable); check marks it chosen when importing.
 */
public class ResumeTrainExperienceBean implements Serializable {
    private int id;
    private int type;
    private long userId;
    private int mark;
    private int classId;
    private String organ;
    private String title;
    private String content;
    private long startDate;
    private long endDate;
    private boolean check;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getOrgan() {
        return organ;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    /** Whether other holds the same organ, title, content, startDate, endDate (what the edit screen changes). */
    public boolean isSame(ResumeTrainExperienceBean other) {
        return other != null && Objects.equals(organ, other.organ)
                && Objects.equals(title, other.title)
                && Objects.equals(content, other.content)
                && startDate == other.startDate
                && endDate == other.endDate;
    }
}
