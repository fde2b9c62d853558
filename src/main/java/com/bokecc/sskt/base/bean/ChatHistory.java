package com.bokecc.sskt.base.bean;

import org.json.JSONArray;

/**
 * The chat log of a room as the view service keeps it, one JSON object a message, oldest first.
 */
public class ChatHistory {
    private final JSONArray chatLog;

    public ChatHistory(JSONArray chatLog) {
        this.chatLog = chatLog;
    }

    public JSONArray getChatLog() {
        return chatLog;
    }
}
