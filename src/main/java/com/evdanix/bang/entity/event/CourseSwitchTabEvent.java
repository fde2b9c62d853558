package com.evdanix.bang.entity.event;

/**
 * Event: switch the my-class screen to the tab at index.
 */
public class CourseSwitchTabEvent {

    private int index;

    public CourseSwitchTabEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
