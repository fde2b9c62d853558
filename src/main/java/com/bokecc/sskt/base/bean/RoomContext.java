/*
 * Holds a room id, the room's online users and a user count.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

public class RoomContext {
    private ArrayList<CCUser> onLineUsers;
    private String roomId;
    /**
     * Set separately from onLineUsers, and nothing keeps it equal to the list's size, so a list of
     * 3 users can sit beside a count of 0.
     */
    private int userCount;

    public ArrayList<CCUser> getOnLineUsers() {
        return onLineUsers;
    }

    public void setOnLineUsers(ArrayList<CCUser> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
