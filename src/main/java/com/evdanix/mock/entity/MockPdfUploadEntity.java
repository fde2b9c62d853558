/*
 * Carries one reading record for upload: the class, the lesson slot, the student, progress against
 * totalLenght, and a finish flag. Values go in through setters and come out through getters, with
 * no checks between them.
 */
package com.evdanix.mock.entity;

/** A courseware reading record sent to the class server. */
public class MockPdfUploadEntity {
    private int classId;
    private int classScheduleCourseId;
    private int studentId;
    private int progress;
    private int totalLenght;
    /**
     * isFinish is an int, not a boolean, so the sender decides which numbers count as finished.
     */
    private int isFinish;
    /**
     * id, platform and source have getters but no setters, so a new instance holds Java's default
     * 0 for them until something writes the fields directly.
     */
    private int id;
    private int platform;
    private int source;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleCourseId() {
        return classScheduleCourseId;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalLenght() {
        return totalLenght;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSource() {
        return source;
    }
}
