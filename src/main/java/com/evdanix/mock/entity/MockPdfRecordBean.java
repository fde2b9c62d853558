package com.evdanix.mock.entity;

/** How far the user read a courseware PDF. */
public class MockPdfRecordBean {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

}
