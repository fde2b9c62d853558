package com.evdanix.ai_class.ui.aiclass.other;

/**
 * Told when a courseware download has been handed to the download manager (its record saved), so the caller can
 * show the new state.
 */
public interface DownloadCallback {
    void onSuccess();
}
