/*
 * Receives the saved punch-card image path on success, or a failure notice.
 */
package com.evdanix.ai_class.ui.studycalendar.other;

public interface ShareCallback {
    void onSuccess(String path);

    void onError();
}
