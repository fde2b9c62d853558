/*
 * Holds the room's practice state as three plain values: an int status, a long start time and the
 * teacher's sub-user id. Nothing here checks or converts them, and a new instance reads 0, 0 and
 * null.
 */
package com.bokecc.sskt.base.bean;

public class CCPracticeInfo {
    private int roomPracticingStatus;
    private long startTime;
    private String teacherSubUserId;

    public int getRoomPracticingStatus() {
        return roomPracticingStatus;
    }

    public void setRoomPracticingStatus(int roomPracticingStatus) {
        this.roomPracticingStatus = roomPracticingStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTeacherSubUserId() {
        return teacherSubUserId;
    }

    public void setTeacherSubUserId(String teacherSubUserId) {
        this.teacherSubUserId = teacherSubUserId;
    }
}
