package com.evdanix.qbank.bean;

/** Sticky event: the question that the answer screen shows now. */
public class CurrentTitleIdVo {
    private final long titleId;

    public CurrentTitleIdVo(long titleId) {
        this.titleId = titleId;
    }

    public long getTitleId() {
        return titleId;
    }
}
