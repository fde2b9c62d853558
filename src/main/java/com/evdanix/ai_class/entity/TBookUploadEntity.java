/*
 * Holds one textbook progress record as plain mutable state: ids of the book, student, study pack
 * and class, reading progress, a finish flag, names and an update time. Each field is read and
 * written through its own getter and setter, with no checks or derived values. It is Serializable
 * with no declared serialVersionUID, so the runtime derives one from the class's shape, and
 * adding, removing or retyping a member makes earlier serialized copies unreadable.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class TBookUploadEntity implements Serializable {
    private int bookId;
    private int studentId;
    private int studyPackId;
    private int studyTbookId;
    private int progress;
    /**
     * Kept as a String while progress is an int, so comparing the two needs a parse first; unset
     * it is null, not 0.
     */
    private String maxProgress;
    /**
     * An int rather than a boolean, and the class gives its values no meaning; unset it is 0.
     */
    private int isFinish;
    private int totalLenght;
    private String classTypeName;
    private int classTypeId;
    private String classNo;
    private String bookName;
    private int classId;
    /**
     * The only long field here; the setter stores any value as given, with no check that it moves
     * forward.
     */
    private long updateTime;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getStudyPackId() {
        return studyPackId;
    }

    public void setStudyPackId(int studyPackId) {
        this.studyPackId = studyPackId;
    }

    public int getStudyTbookId() {
        return studyTbookId;
    }

    public void setStudyTbookId(int studyTbookId) {
        this.studyTbookId = studyTbookId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(String maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
