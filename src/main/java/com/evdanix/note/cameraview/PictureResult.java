package com.evdanix.note.cameraview;

import android.util.Size;

/** A taken picture: its JPEG bytes and its size. */
public class PictureResult {
    private final byte[] data;
    private final Size size;

    PictureResult(byte[] data, Size size) {
        this.data = data;
        this.size = size;
    }

    public byte[] getData() {
        return data;
    }

    public Size getSize() {
        return size;
    }
}
