package com.evdanix.ai_class.event;

/**
 * Posted when a lesson list was reloaded.
 */
public class RefreshCourseListEvent {
    private boolean refresh;

    public RefreshCourseListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
