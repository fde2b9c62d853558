/*
 * Holds one news-page post behind plain getters and setters. Its vote is a nested TopicVote that
 * this class stores by reference and never builds or checks. voteOpen, voteDescription and
 * topicVote are independent fields, so nothing here keeps them consistent. topicVote stays null
 * until setTopicVote is called.
 */
package com.evdanix.bang.ui.newevent.bean;

import com.evdanix.bang.entity.resentity.TopicVote;

import java.util.List;

/**
 * A post of the news page, with its vote when it has one.
 */
public class NewEventTopicBean {

    private long id;
    /**
     * The post text is held in topic, not in a title field as in the other post beans.
     */
    private String topic;
    private int topicType;
    private int type;
    private String userName;
    /**
     * getImgs returns the stored list itself, so changes made through it show in the bean; it is
     * null until set.
     */
    private List<String> imgs;
    /**
     * editTime and serverTime are longs set separately, so any comparison, such as serverTime
     * minus editTime, is left to the caller.
     */
    private long editTime;
    private long serverTime;
    private int voteOpen;
    private String voteDescription;
    private TopicVote topicVote;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public long getEditTime() {
        return editTime;
    }

    public void setEditTime(long editTime) {
        this.editTime = editTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getVoteOpen() {
        return voteOpen;
    }

    public void setVoteOpen(int voteOpen) {
        this.voteOpen = voteOpen;
    }

    public String getVoteDescription() {
        return voteDescription;
    }

    public void setVoteDescription(String voteDescription) {
        this.voteDescription = voteDescription;
    }

    public TopicVote getTopicVote() {
        return topicVote;
    }

    public void setTopicVote(TopicVote topicVote) {
        this.topicVote = topicVote;
    }
}
