/*
 * Carries its own state beside a nested ResInfo holding one long; resInfo stays null when absent,
 * so check it before calling getTimestamp().
 */
package com.evdanix.onlineconfig.bean;

/**
 * The server time answer: resInfo.timestamp in milliseconds.
 */
public class Timestamp {
    private int state;
    private ResInfo resInfo;

    public int getState() {
        return state;
    }

    public ResInfo getResInfo() {
        return resInfo;
    }

    public static class ResInfo {
        private long timestamp;

        public long getTimestamp() {
            return timestamp;
        }
    }
}
