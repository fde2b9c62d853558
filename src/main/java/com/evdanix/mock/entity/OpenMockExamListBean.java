/*
 * Holds the slimmer form of an open mock exam used for list rows: name, small image, paper, times
 * and the user's attempt. It is not a ClassMockExamsBean. Fields with the same names are separate
 * copies, so code that moves data between the two types must copy each field itself.
 */
package com.evdanix.mock.entity;

/** An open mock exam in the list of those going on. */
public class OpenMockExamListBean {
    private int openMockExamId;
    private String name;
    private String smallImg;
    private int paperId;
    private int authorityUserId;
    /**
     * states is a raw server code, and this class gives its values no meaning.
     */
    private int states;
    private long examStartTime;
    /**
     * As in ClassMockExamsBean, classDate is numeric while classStartTime is text, so the caller
     * must piece together a full start instant.
     */
    private long classDate;
    private String classStartTime;
    /**
     * This is a single attempt, or null when none was set, and the getter returns the stored
     * object itself.
     */
    private ClassMockExamRecordBean classMockExamRecord;

    public int getOpenMockExamId() {
        return openMockExamId;
    }

    public void setOpenMockExamId(int openMockExamId) {
        this.openMockExamId = openMockExamId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getAuthorityUserId() {
        return authorityUserId;
    }

    public void setAuthorityUserId(int authorityUserId) {
        this.authorityUserId = authorityUserId;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public long getExamStartTime() {
        return examStartTime;
    }

    public void setExamStartTime(long examStartTime) {
        this.examStartTime = examStartTime;
    }

    public long getClassDate() {
        return classDate;
    }

    public void setClassDate(long classDate) {
        this.classDate = classDate;
    }

    public String getClassStartTime() {
        return classStartTime;
    }

    public void setClassStartTime(String classStartTime) {
        this.classStartTime = classStartTime;
    }

    public ClassMockExamRecordBean getClassMockExamRecord() {
        return classMockExamRecord;
    }

    public void setClassMockExamRecord(ClassMockExamRecordBean classMockExamRecord) {
        this.classMockExamRecord = classMockExamRecord;
    }

}
