/*
 * Starts the camera or the gallery for a result and, once the activity forwards onActivityResult
 * to attachToActivityForResult, turns the returned picture into a PNG file in the app's cache. The
 * camera path uses the bitmap carried in the result extras; the gallery path decodes the picked
 * image through the content resolver. The callback gets the file and a file Uri only when every
 * step succeeds; otherwise nothing is reported.
 */
package com.evdanix.tool_core.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A photo from the camera (takePhoto) or the gallery (selectPhoto), answered in the activity's onActivityResult
 * (attachToActivityForResult): the picture is written to a file of the app's cache, cut to a centred square when
 * crop is set, and handed to the callback with its file and address.
 */
public class PhotoPicker {
    public static final int REQUEST_CAMERA = 20101;
    public static final int REQUEST_GALLERY = 20102;

    public interface Callback {
        void onFinish(File outputFile, Uri outputUri);
    }

    private final Activity activity;
    private final Callback callback;
    private final boolean crop;

    public PhotoPicker(Activity activity, Callback callback, boolean crop) {
        this.activity = activity;
        this.callback = callback;
        this.crop = crop;
    }

    public void takePhoto() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void attachToActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an empty result ends here without calling the callback.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        Bitmap picture = null;
        try {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                // Without EXTRA_OUTPUT the camera returns only a small preview bitmap under the
                // "data" extra.
                picture = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                picture = BitmapFactory.decodeStream(in);
                if (in != null) in.close();
            }
            if (picture == null) return;
            if (crop) {
                // Takes the centred square of the shorter side; for 400x300 the side is 300 and
                // the cut starts at x 50, y 0.
                int side = Math.min(picture.getWidth(), picture.getHeight());
                picture = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
            }
            // The current time in the name gives each pick its own file, so earlier outputs are
            // kept.
            File output = new File(activity.getCacheDir(), "photo_picker_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(output);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            callback.onFinish(output, Uri.fromFile(output));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
