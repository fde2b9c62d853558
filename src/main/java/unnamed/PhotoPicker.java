package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import java.io.File;

/**
 * Answers a web page's file input (the query-result page's uploads): a photo from the camera (request 50) or the
 * album (60), cut to the asked shape (5003) into the activity's cache as temporary{PN}.png, or a video (70).
 * The page's pending callback (mUploadMessage for old WebViews, mUploadMessage1 for newer ones) gets the file;
 * a cancelled pick answers it with nothing, so the page can ask again. Camera and album start after their
 * permission is granted (requests 10001 and 10002, answered by the activity).
 */
public class PhotoPicker {
    private static final int REQUEST_CAMERA = 50;
    private static final int REQUEST_ALBUM = 60;
    private static final int REQUEST_VIDEO = 70;
    private static final int PERMISSION_CAMERA = 10001;
    private static final int PERMISSION_ALBUM = 10002;

    private final Activity activity;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage1;
    private Uri tempuri;
    private Uri imageUriFromCamera;
    private Uri cropImageUri;
    private int PN;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    /** Lets the user choose between the camera and the album; closing the choice answers the page with nothing. */
    public void ShowDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                        } else {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_ALBUM);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        reportH5();
                    }
                })
                .show();
    }

    public void clickCamera() {
        File file = new File(activity.getExternalCacheDir(), "camera" + System.currentTimeMillis() + ".png");
        imageUriFromCamera = FileUriHelper.getUriForFile(activity, file);
        tempuri = imageUriFromCamera;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void getPicFromPhone() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void clickVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Video"), REQUEST_VIDEO);
    }

    /** Cuts the picture to aspectX:aspectY into temporary{PN}.png of the cache; the result comes back as requestCode. */
    public void cropImage(Uri uri, int aspectX, int aspectY, int requestCode) {
        cropImageUri = Uri.fromFile(new File(activity.getExternalCacheDir() + "/temporary" + PN + ".png"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picture at path, scaled down by powers of two to at least width x height. */
    public Bitmap GetBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Tells the page that nothing was chosen, and forgets its callbacks. */
    public void reportH5() {
        if (mUploadMessage1 != null) {
            mUploadMessage1.onReceiveValue(null);
            mUploadMessage1 = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadMessage1() {
        return mUploadMessage1;
    }

    public void setmUploadMessage1(ValueCallback<Uri[]> mUploadMessage1) {
        this.mUploadMessage1 = mUploadMessage1;
    }

    public Uri getTempuri() {
        return tempuri;
    }

    public Uri getImageUriFromCamera() {
        return imageUriFromCamera;
    }

    public Uri getCropImageUri() {
        return cropImageUri;
    }

    public int getPN() {
        return PN;
    }

    public void setPN(int PN) {
        this.PN = PN;
    }
}
