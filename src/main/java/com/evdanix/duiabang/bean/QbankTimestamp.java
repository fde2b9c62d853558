package com.evdanix.duiabang.bean;

import com.evdanix.duiba.base_core.http.BaseModle;

/**
 * The server's clock ("duiaApp/getTimestamp"): resInfo holds its time in epoch milliseconds.
 */
public class QbankTimestamp extends BaseModle<QbankTimestamp.Time> {

    public static class Time {
        private long timestamp;

        public long getTimestamp() { return timestamp; }
        public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    }
}
