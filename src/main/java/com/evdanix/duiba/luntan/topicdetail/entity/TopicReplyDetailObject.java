/*
 * Holds one reply's ids, author name, text and creation time. The class has only getters, with no
 * setters or constructor, so its own methods leave every field at its default.
 */
package com.evdanix.duiba.luntan.topicdetail.entity;

/**
 * One reply of a topic as its detail shows it.
 */
public class TopicReplyDetailObject {
    private long id;
    private long topicId;
    private long userId;
    private String username;
    private String content;
    private long createTime;

    public long getId() { return id; }
    public long getTopicId() { return topicId; }
    public long getUserId() { return userId; }
    public String getUsername() { return username; }
    public String getContent() { return content; }
    public long getCreateTime() { return createTime; }
}
