/*
 * The posting user sits in a nested object that holds only a username; getUser returns null until
 * setUser is called, so reading the name needs a null check first.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * A class notice with the user who posted it.
 */
public class NoticeBean implements Serializable {
    private int id;
    private String notice;
    private long createTime;
    private User user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The nested user type is static, so it can be built without a NoticeBean and the same
     * instance can be set on several notices.
     */
    public static class User implements Serializable {
        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
