package com.evdanix.qbank.bean;

/** Sticky event: how long the video analysis was watched, added to the paper's time. */
public class QbankVideoTimerEvent {
    private final int senconds;

    public QbankVideoTimerEvent(int senconds) {
        this.senconds = senconds;
    }

    public int getSenconds() {
        return senconds;
    }
}
