/*
 * Plain holder for a download event: a task list, one finished task and an int type, each null or
 * zero until its setter runs.
 */
package com.evdanix.textdown.download.courseware;

import java.util.List;

/**
 * 下载事件
 */

public class TextDownEvent {
    List<TextDownTaskInfo> infos;
    TextDownTaskInfo currentfinishInfo;
    /**
     * Any int is stored; no event type codes are defined or checked here.
     */
    int eventtype;

    public List<TextDownTaskInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<TextDownTaskInfo> infos) {
        this.infos = infos;
    }

    public TextDownTaskInfo getCurrentfinishInfo() {
        return currentfinishInfo;
    }

    public void setCurrentfinishInfo(TextDownTaskInfo currentfinishInfo) {
        this.currentfinishInfo = currentfinishInfo;
    }

    public int getEventtype() {
        return eventtype;
    }

    public void setEventtype(int eventtype) {
        this.eventtype = eventtype;
    }


}
