/*
 * Decodes a picture file into the one bitmap this view holds and shows it scaled to fit and
 * centred. It maps a rectangle drawn in view pixels back onto bitmap pixels to cut that area out.
 * Rotation replaces the held bitmap, so a later crop works on the turned picture.
 */
package com.evdanix.note.ocr.ui.ocr.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture from a file, fitted into the view, turns it, and cuts out a rectangle given in view
 * coordinates.
 */
public class CropView extends ImageView {
    private Bitmap bitmap;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setFilePath(String path) {
        // A null path clears the picture. decodeFile also returns null for an unreadable file, and
        // then rotate and crop do nothing.
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    public void rotate(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // filter true smooths the resampled pixels. A turn of 90 or 270 degrees swaps the bitmap's
        // width and height.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        setImageBitmap(bitmap);
    }

    public Bitmap crop(Rect frame) {
        if (bitmap == null) {
            return null;
        }
        // Floored at 1 so that a view not yet laid out never gives a zero scale to divide by.
        int viewW = Math.max(getWidth(), 1);
        int viewH = Math.max(getHeight(), 1);
        // The same fit as FIT_CENTER. For example, a 2000×1000 bitmap in a 1000×1000 view gives
        // scale 0.5, drawn 1000×500 with left 0 and top 250.
        float scale = Math.min((float) viewW / bitmap.getWidth(), (float) viewH / bitmap.getHeight());
        float left = (viewW - bitmap.getWidth() * scale) / 2;
        float top = (viewH - bitmap.getHeight() * scale) / 2;
        // Removes the offset and the scale, then clamps into the bitmap. In the example above, a
        // frame top of 350 maps to y = (350 − 250) / 0.5 = 200.
        int x = clamp((int) ((frame.left - left) / scale), bitmap.getWidth() - 1);
        int y = clamp((int) ((frame.top - top) / scale), bitmap.getHeight() - 1);
        // Width and height are cut to what remains right of x and below y, and kept at least 1 so
        // createBitmap never gets an empty size.
        int w = Math.max(1, Math.min((int) (frame.width() / scale), bitmap.getWidth() - x));
        int h = Math.max(1, Math.min((int) (frame.height() / scale), bitmap.getHeight() - y));
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }
}
