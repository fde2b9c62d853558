/*
 * Stand-in for the camera preview view (a camera is a device). It opens no camera: it reports a camera with
 * flash when its lifecycle owner starts, keeps the flash and mode settings, and a taken picture (full or
 * snapshot) is a black JPEG of the view's size, delivered to the listeners on the main thread. crop() turns
 * JPEG bytes by the given degrees and writes them to a file.
 */
package com.evdanix.note.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.note.cameraview.controls.Flash;
import com.evdanix.note.cameraview.controls.Mode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class CameraView extends FrameLayout {

    public interface CropCallback {
        void cropCall();
    }

    /**
     * Listeners are only ever added. Both delivery loops walk over a copy, so a listener that adds
     * another during a callback does not break the loop.
     */
    private final List<CameraListener> listeners = new ArrayList<>();
    /**
     * Posting through the main looper makes listeners hear results on the main thread, after the
     * call that started the work has returned.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Flash flash = Flash.OFF;
    private Mode mode = Mode.PICTURE;
    /**
     * This flag is true from the start of capture until its posted delivery runs.
     */
    private boolean takingPicture;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Each call adds another observer, so calling this twice reports the options twice.
        // ON_START fires each time the owner starts again.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                CameraOptions options = new CameraOptions(EnumSet.of(Flash.OFF, Flash.ON));
                for (CameraListener l : new ArrayList<>(listeners)) l.onCameraOpened(options);
            }
        });
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setFlashMode(Flash flash) {
        setFlash(flash);
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    /**
     * There is no video path: mode has no setter and stays PICTURE.
     */
    public boolean isTakingVideo() {
        return false;
    }

    public void takePicture() {
        capture();
    }

    public void takePictureSnapshot() {
        capture();
    }

    private void capture() {
        takingPicture = true;
        // Before layout the view measures 0x0, and a bitmap with a 0 side cannot be created, so
        // each side is at least 1; a view not yet laid out gives a 1x1 picture.
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        PictureResult result = new PictureResult(out.toByteArray(), new Size(w, h));
        main.post(() -> {
            takingPicture = false;
            for (CameraListener l : new ArrayList<>(listeners)) l.onPictureTaken(result);
        });
    }

    /**
     * Decodes jpeg and turns it when degrees is non-zero (90 on a 640x480 image gives 480x640),
     * then writes it at quality 100. If decoding returns null nothing is written, and a failed
     * write is only printed.
     */
    public void crop(File output, byte[] jpeg, int degrees, CropCallback callback) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap != null && degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The callback is posted even when decoding or writing failed, so it signals completion,
        // not success; check output before using it.
        main.post(callback::cropCall);
    }
}
