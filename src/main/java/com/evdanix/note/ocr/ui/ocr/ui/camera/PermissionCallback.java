package com.evdanix.note.ocr.ui.ocr.ui.camera;

/**
 * Asked for the camera permission; answers whether it was granted.
 */
public interface PermissionCallback {
    boolean onRequestPermission();
}
