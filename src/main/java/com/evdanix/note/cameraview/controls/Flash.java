package com.evdanix.note.cameraview.controls;

/** Flash modes of the camera. */
public enum Flash {
    OFF, ON, AUTO, TORCH
}
