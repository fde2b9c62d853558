/*
 * Holds one course entry for a video list as plain mutable state and implements Serializable, so
 * instances can go through Java serialization. Every field is a primitive or a String, so no extra
 * handling is needed for that. VideoItemViewModel overwrites videaHistory from
 * VideoTransferHelper; every other field only passes through its getter and setter.
 */
package com.evdanix.bang.ui.learn.bean;

import java.io.Serializable;

public class StudyVideoBean implements Serializable {

    /**
     * Explicitly set to 0, which equals the int default. VideoItemViewModel passes this value as
     * the course id for the history lookup and for playback.
     */
    private int id = 0;     //课程id
    private String title;
    private int type;
    private String image;
    private int studentNum;
    private int state;
    private int downloadState;
    private int chapterNum;
    private int lectureNum;
    private int serverType;
    /**
     * Text of the last watched position. VideoItemViewModel treats a null or empty value as not
     * yet learned.
     */
    private String videaHistory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getLectureNum() {
        return lectureNum;
    }

    public void setLectureNum(int lectureNum) {
        this.lectureNum = lectureNum;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getVideaHistory() {
        return videaHistory;
    }

    public void setVideaHistory(String videaHistory) {
        this.videaHistory = videaHistory;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes, so an unset videaHistory prints as 'null' rather than
        // being left out.
        return "StudyVideoBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", image='" + image + '\'' +
                ", studentNum=" + studentNum +
                ", state=" + state +
                ", downloadState=" + downloadState +
                ", chapterNum=" + chapterNum +
                ", lectureNum=" + lectureNum +
                ", serverType=" + serverType +
                ", videaHistory='" + videaHistory + '\'' +
                '}';
    }
}
