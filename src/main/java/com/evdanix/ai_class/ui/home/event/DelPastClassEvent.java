package com.evdanix.ai_class.ui.home.event;

/**
 * Posted after an expired class was deleted from the list.
 */
public class DelPastClassEvent {
    private long classStudentId;

    public DelPastClassEvent(long classStudentId) {
        this.classStudentId = classStudentId;
    }

    public long getClassStudentId() {
        return classStudentId;
    }
}
