package com.evdanix.ai_class.ui.home.event;

/**
 * Posted after an expired class was deleted from the list.
 */
public class DelPastClassEvent {
    private int classStudentId;

    public DelPastClassEvent(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }
}
