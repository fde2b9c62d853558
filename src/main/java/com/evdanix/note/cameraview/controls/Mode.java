package com.evdanix.note.cameraview.controls;

/** Whether the camera takes pictures or videos. */
public enum Mode {
    PICTURE, VIDEO
}
