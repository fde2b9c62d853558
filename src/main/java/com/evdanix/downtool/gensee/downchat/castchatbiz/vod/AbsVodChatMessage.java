package com.evdanix.downtool.gensee.downchat.castchatbiz.vod;

/**
 * One chat message of a recorded class: when it was sent (ms, as text) and its text.
 */
public class AbsVodChatMessage {
    private String time;
    private String msg;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
