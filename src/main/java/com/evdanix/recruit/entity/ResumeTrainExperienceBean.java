package com.evdanix.recruit.entity;

/**
 * A training entry of a resume (type 5): organisation, course, what was learnt, from and to; mark 1 and classId for
 * a class finished in the app (not editable); check marks it chosen when importing.
 */
public class ResumeTrainExperienceBean {
    private int id;
    private int type;
    private long userId;
    private int mark;
    private int classId;
    private String organ;
    private String title;
    private String content;
    private String startDate;
    private String endDate;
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

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
