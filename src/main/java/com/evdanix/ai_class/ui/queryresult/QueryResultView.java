package com.evdanix.ai_class.ui.queryresult;

/**
 * Receives the share image state reported by the web page.
 */
public interface QueryResultView {
    void setShareImgState(int state);
}
