package com.evdanix.note.cameraview;

/** Told when the camera opens and when a picture is taken. */
public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) {
    }

    public void onPictureTaken(PictureResult result) {
    }
}
