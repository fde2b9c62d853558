package com.evdanix.downtool.gensee.downchat.castchatbiz.vod;

import java.util.ArrayList;

/**
 * The chat record of one recorded class: when the recording starts and its messages.
 */
public class VodChatMessage {
    private String startTime;
    private ArrayList<VodChatMessageItem> list_vcmItem;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public ArrayList<VodChatMessageItem> getList_vcmItem() {
        return list_vcmItem;
    }

    public void setList_vcmItem(ArrayList<VodChatMessageItem> list_vcmItem) {
        this.list_vcmItem = list_vcmItem;
    }
}
