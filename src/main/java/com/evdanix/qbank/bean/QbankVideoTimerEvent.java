package com.evdanix.qbank.bean;

/** Sticky event: how long the video analysis was watched, added to the paper's time. */
public class QbankVideoTimerEvent {
    private final long senconds;

    public QbankVideoTimerEvent(long senconds) {
        this.senconds = senconds;
    }

    public long getSenconds() {
        return senconds;
    }
}
