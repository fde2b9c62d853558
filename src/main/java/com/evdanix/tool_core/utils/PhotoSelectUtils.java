/*
 * Runs a pick as one or two activity results sharing one cache file. The camera writes straight
 * into the file through a shareable Uri, and a gallery result is copied into it. With crop set,
 * the system crop action is then started on that same file. When the crop result comes back, or no
 * crop activity exists, the callback receives the file and its file Uri.
 */
package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.IntentFileUtils;

/**
 * Gets a picture from the camera or the gallery into a file of the app's cache, optionally through the system's
 * square crop, and hands the file to the callback. The caller forwards its onActivityResult.
 * (Written by login, whose profile screen uses it.)
 */
public class PhotoSelectUtils {

    public interface PhotoSelectCallback {
        void onFinish(File outputFile, Uri outputUri);
    }

    private static final int REQ_TAKE_PHOTO = 10001;
    private static final int REQ_SELECT_PHOTO = 10002;
    private static final int REQ_CROP_PHOTO = 10003;

    private final Activity activity;
    private final PhotoSelectCallback callback;
    private final boolean crop;
    /**
     * Fixed name, so each pick overwrites the previous picture, and a file handed out earlier
     * changes with it.
     */
    private final File outputFile;

    public PhotoSelectUtils(Activity activity, PhotoSelectCallback callback, boolean crop) {
        this.activity = activity;
        this.callback = callback;
        this.crop = crop;
        this.outputFile = new File(activity.getCacheDir(), "photo_select.jpg");
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture into outputFile; the grant flags let it write there
        // through the Uri that IntentFileUtils returns.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, IntentFileUtils.uriFromFile(activity, outputFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQ_SELECT_PHOTO);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQ_SELECT_PHOTO && data != null && data.getData() != null) {
            // A failed copy ends the flow without a callback.
            if (!copy(data.getData())) return;
        } else if (requestCode != REQ_TAKE_PHOTO && requestCode != REQ_CROP_PHOTO) {
            // Request codes other than the three handled here are ignored.
            return;
        }
        Uri uri = Uri.fromFile(outputFile);
        // The crop result itself must not start another crop, or the flow would loop.
        if (crop && requestCode != REQ_CROP_PHOTO) {
            Uri shared = IntentFileUtils.uriFromFile(activity, outputFile);
            Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(shared, "image/*")
                    .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                    .putExtra(MediaStore.EXTRA_OUTPUT, shared)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Crop is skipped when no activity handles the action, and the uncropped file goes
            // straight to the callback.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, REQ_CROP_PHOTO);
                return;
            }
        }
        callback.onFinish(outputFile, uri);
    }

    private boolean copy(Uri from) {
        // Reads through the content resolver and writes over outputFile; try-with-resources closes
        // both streams even when the copy fails.
        try (InputStream in = activity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
