package com.evdanix.ai_class.ui.aiclass.other;

/** Told when a courseware download has been queued and its row stored, so the list can show it. */
public interface DownloadCallback {
    void onSuccess();
}
