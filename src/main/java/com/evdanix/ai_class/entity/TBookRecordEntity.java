/*
 * Serializable progress pair in which maxProgress is text and progress is an int, so comparing
 * them needs a parse that this class does not do.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class TBookRecordEntity implements Serializable {
    private String maxProgress;
    private int progress;

    public String getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(String maxProgress) {
        this.maxProgress = maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
