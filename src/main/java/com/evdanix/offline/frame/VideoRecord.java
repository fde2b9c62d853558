/*
 * Holds three int progress values for a video, as returned by OfflineCallback.findVideoRecordById;
 * nothing here ties progress to length.
 */
package com.evdanix.offline.frame;

public class VideoRecord {
    private int lastProgress;
    private int lastVideoLength;
    private int lastMaxProgress;

    public int getLastVideoLength() {
        return lastVideoLength;
    }

    public void setLastVideoLength(int lastVideoLength) {
        this.lastVideoLength = lastVideoLength;
    }

    public int getLastMaxProgress() {
        return lastMaxProgress;
    }

    public void setLastMaxProgress(int lastMaxProgress) {
        this.lastMaxProgress = lastMaxProgress;
    }

    /**
     * All three parameters are ints, so passing progress, length and max progress in the wrong
     * order still compiles.
     */
    public VideoRecord(int lastProgress, int lastVideoLength, int lastMaxProgress) {
        this.lastProgress = lastProgress;
        this.lastVideoLength = lastVideoLength;
        this.lastMaxProgress = lastMaxProgress;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public void setLastProgress(int lastProgress) {
        this.lastProgress = lastProgress;
    }
}
