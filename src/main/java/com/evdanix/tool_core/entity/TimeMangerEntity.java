package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * One scheduled reminder for {@link com.evdanix.tool_core.helper.TimerManagerHelper}: it fires
 * delayedTime before realTime (server time, ms). Two entries are the same reminder when their ids
 * match.
 */
public class TimeMangerEntity implements Serializable {
    private String id;
    private int type;
    private String title;
    private String content;
    private String showTime;
    private String action;
    private String chapterName;
    private long realTime;
    private long delayedTime;
    private boolean noShowDialog;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    public long getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(long delayedTime) {
        this.delayedTime = delayedTime;
    }

    public boolean isNoShowDialog() {
        return noShowDialog;
    }

    public void setNoShowDialog(boolean noShowDialog) {
        this.noShowDialog = noShowDialog;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeMangerEntity)) return false;
        String otherId = ((TimeMangerEntity) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
