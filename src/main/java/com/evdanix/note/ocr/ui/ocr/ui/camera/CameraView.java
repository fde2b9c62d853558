package com.evdanix.note.ocr.ui.ocr.ui.camera;

import android.graphics.Bitmap;

/**
 * The OCR camera's picture callback: receives the taken picture as a bitmap.
 */
public class CameraView {
    public interface OnTakePictureCallback {
        void onPictureTaken(Bitmap bitmap);
    }
}
