package com.evdanix.video.bean;

/**
 * One watch record of the video module: the videotransfer entry (a lecture of a course, progress in ms) with whose
 * it is and whether it is a VIP course, kept on the device until it is uploaded to the server.
 */
public class UploadBean extends com.evdanix.videotransfer.entity.UploadBean {
    private int userId;
    private int isVipCourse;
    private boolean uploaded;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getIsVipCourse() {
        return isVipCourse;
    }

    public void setIsVipCourse(int isVipCourse) {
        this.isVipCourse = isVipCourse;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
