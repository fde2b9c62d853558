/*
 * Extends the parent type's shared chat-message fields with an integer chat type and a receiver
 * name, each read and written through plain getters and setters with no checks.
 */
package com.evdanix.downtool.gensee.downchat.castchatbiz.vod;

public class VodChatMessageItem extends AbsVodChatMessage {
    private int chatType;
    private String receiverName;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}
