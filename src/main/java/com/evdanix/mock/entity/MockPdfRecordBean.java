/*
 * Collects a reading record field by field. Every field has a setter, but only progress can be
 * read back, so the other values stay inside the object for whatever serializes it.
 */
package com.evdanix.mock.entity;

/** How far the user read a courseware PDF, with the class, lesson and student the record belongs to. */
public class MockPdfRecordBean {
    /**
     * progress and totalLenght are plain ints, and nothing checks that progress is at most
     * totalLenght.
     */
    private int progress;
    private int id;
    private long updateTime;
    /**
     * totalLenght, progress, classId, classScheduleCourseId and studentId match fields of
     * MockPdfUploadEntity, the shape that is sent to the server.
     */
    private int totalLenght;
    private String title;
    private int studentId;
    /**
     * needUpload is an int flag rather than a boolean, and this class gives its values no meaning.
     */
    private int needUpload;
    private String courseName;
    private int classScheduleCourseId;
    private int classNo;
    private int classId;
    private String chapterName;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setTotalLenght(int totalLenght) {
        this.totalLenght = totalLenght;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setNeedUpload(int needUpload) {
        this.needUpload = needUpload;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setClassScheduleCourseId(int classScheduleCourseId) {
        this.classScheduleCourseId = classScheduleCourseId;
    }

    public void setClassNo(int classNo) {
        this.classNo = classNo;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }
}
