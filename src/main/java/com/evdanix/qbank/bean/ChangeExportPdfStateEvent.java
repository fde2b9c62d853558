package com.evdanix.qbank.bean;

/** Posted when the wrong-question export mode is switched on or off. */
public class ChangeExportPdfStateEvent {
    private boolean isState;

    public ChangeExportPdfStateEvent() {
    }

    public ChangeExportPdfStateEvent(boolean isState) {
        this.isState = isState;
    }

    public boolean isState() {
        return isState;
    }

    public void setState(boolean isState) {
        this.isState = isState;
    }

}
