/*
 * Serializable row of a learning ranking: a position number, a username, a picture and level icon,
 * the time learned, and a praise count with a praise status. Nothing here orders rows or ties num
 * to learnTime, so any ranking comes from whoever fills the list.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class LearnRankingBean implements Serializable {
    private int num;
    private String username;
    private String picUrl;
    private String levelIcon;
    private long learnTime;
    /**
     * praiseNum and praiseStatus are set separately, so changing the status here does not change
     * the count.
     */
    private int praiseNum;
    private int praiseStatus;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(int praiseStatus) {
        this.praiseStatus = praiseStatus;
    }
}
