/*
 * Stand-in for ZXingLite 1.x (com.king.zxing.CaptureActivity), written from this project's callers: a scanning
 * screen. It shows getLayoutId() (subclasses give their own layout) with a camera preview in its SurfaceView,
 * decodes the preview frames with the served zxing core, and on the first code found finishes with RESULT_OK
 * and the text under "SCAN_RESULT". Without a camera the screen stays open with no preview.
 */
package com.king.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final String KEY_RESULT = "SCAN_RESULT";
    private static final String TAG = "CaptureActivity";

    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;
    private boolean delivered;

    /** The screen's layout; 0 makes a plain full-screen preview. */
    public int getLayoutId() {
        // ZXingLite returns its own scanning layout here, a preview with a viewfinder frame; this
        // stub returns 0, which gives a bare preview with no viewfinder.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(new FrameLayout(this));
        }
        ViewGroup content = findViewById(android.R.id.content);
        // ZXingLite looks the preview up by the id that getSurfaceViewId() gives; this stub takes
        // the first SurfaceView in the layout, depth first, and adds a full-size one behind the
        // other views when there is none.
        surfaceView = findSurface(content);
        if (surfaceView == null) {
            surfaceView = new SurfaceView(this);
            ((ViewGroup) content.getChildAt(0)).addView(surfaceView, 0, new ViewGroup.LayoutParams(-1, -1));
        }
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SurfaceView found = findSurface(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Log.w(TAG, "no camera: nothing to scan");
            return;
        }
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            startPreview(surfaceView.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "camera preview failed", e);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /** Decodes one NV21 preview frame; the first code found ends the screen. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (delivered || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            onResult(text);
        }
    }

    protected String decode(byte[] yuv, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /** Finishes with RESULT_OK and the scanned text under "SCAN_RESULT". */
    public void onResult(String text) {
        if (delivered) {
            return;
        }
        delivered = true;
        setResult(RESULT_OK, new Intent().putExtra(KEY_RESULT, text));
        finish();
    }
}
