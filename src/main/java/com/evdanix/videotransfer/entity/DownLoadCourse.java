/*
 * Plain holder for one downloaded course. VideoTransferHelper.getDownloadedCourseByLG builds one
 * for each distinct courseId among the cached videos of a type, and delDownloadedCourse deletes
 * every cached video whose course id matches.
 */
package com.evdanix.videotransfer.entity;

/**
 * A course (of a subject, diccode) of which the video module holds downloaded videos.
 */
public class DownLoadCourse {
    private int courseId;
    /**
     * Instances that the helper builds set only courseId, so this field and the ones below keep
     * their defaults there.
     */
    private String courseName;
    private int diccodeId;
    private String diccodeName;
    private String picpath;
    private int skuId;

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

    public int getDiccodeId() {
        return diccodeId;
    }

    public void setDiccodeId(int diccodeId) {
        this.diccodeId = diccodeId;
    }

    public String getDiccodeName() {
        return diccodeName;
    }

    public void setDiccodeName(String diccodeName) {
        this.diccodeName = diccodeName;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
}
