/*
 * Holds one post's shared fields with a getter and setter for each. The author is nested as User,
 * which has no setters, so its id, username and picUrl stay 0 or null unless its fields are
 * written directly.
 */
package com.evdanix.bang.entity.resentity;

import java.util.List;

/**
 * The fields every post has: id, title, pictures, author and, for an activity post, its state.
 */
public class PostPublicBean {

    private long id;

    private String title;

    /**
     * getImgs returns this same list object, not a copy, so changes made through it show in the
     * bean; it is null until setImgs is called.
     */
    private List<String> imgs;

    private User user;

    /**
     * Stays 0 until set, so a post never given a status reads the same as one set to 0.
     */
    private int activityStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    /**
     * The author of a post.
     */
    public static class User {

        private long id;

        private String username;

        private String picUrl;

        public long getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
