package com.evdanix.note.cameraview.markers;

/** What started an auto-focus pass: a touch gesture or a call from code. */
public enum AutoFocusTrigger {
    GESTURE, METHOD
}
