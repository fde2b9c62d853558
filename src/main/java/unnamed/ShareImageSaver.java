/*
 * Renders a View into a PNG under the app's external storage directory and reports the outcome on
 * the main thread. viewSaveToImage starts a worker thread that calls savePicFile.
 * loadBitmapFromView then posts the drawing to the main looper, and the bitmap callback writes the
 * file from inside that posted runnable, so the draw and the file write both run on the main
 * thread. Results travel back as Handler messages, 1 for success and 2 for error, which the
 * main-thread handler turns into calls on the constructor's callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用途：将View内容保存到文件中
 */
public class ShareImageSaver {


    private interface BitmapCallback {
        void onCreated(Bitmap bitmap);
    }

    private Context context;
    /**
     * May be null; every use of it is guarded.
     */
    private StringResultCallback callback;

    public ShareImageSaver(Context context, StringResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 把一个view转化成bitmap并存成图片
     */
    public void viewSaveToImage(final View view, final String fileName) {
        //在主线程回调保存结果
        final Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (callback != null) {
                        // Reports the full path rebuilt from the storage directory and the file
                        // name; the pathName handed to onSuccess is not forwarded.
                        callback.onSuccess(getExternalStoragePath() + fileName);
                    }
                } else {
                    if (callback != null) {
                        callback.onError();
                    }

                }
            }
        };

        // Bridges savePicFile's outcome to the handler by message code.
        StringResultCallback resultCallback = new StringResultCallback() {

            @Override
            public void onSuccess(String pathName) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError() {
                handler.sendEmptyMessage(2);
            }
        };

        //在子线程发起保存
        new Thread() {
            @Override
            public void run() {
                super.run();
                savePicFile(view, fileName, resultCallback);
            }
        }.start();

    }

    /**
     * 获取外部存放路径
     */
    public String getExternalStoragePath() {
        // Builds external storage root + "Android/data/" + package name as the save directory; it
        // ends in a separator, so file names are appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data/" + context.getPackageName() + "/" + File.separator;
    }

    private void savePicFile(final View view, final String fileName, final StringResultCallback callback) {
        this.loadBitmapFromView(view, new BitmapCallback() {
            @Override
            public void onCreated(Bitmap bitmap) {
                // A null bitmap means the view had no size yet, so nothing is written.
                if (bitmap == null) {
                    callback.onError();
                    return;
                }
                saveBitmapToFile(bitmap, fileName, callback);
                view.destroyDrawingCache();
            }
        });

    }

    private void loadBitmapFromView(final View view, final BitmapCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // A View must be drawn on the thread that owns it, so this posts to the main looper even
        // when called from the worker thread.
        handler.post(new Runnable() {

            // The bitmap takes the view's current size. If the view has not been laid out, its
            // width or height is 0, so no bitmap is created and null is passed on.
            @Override
            public void run() {
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    if (callback != null) {
                        callback.onCreated(null);
                    }
                    return;
                }
                //这个创建的bitmap导入的是带透明度的
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view
                        .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
                if (callback != null) {
                    callback.onCreated(bitmap);
                }
            }
        });
    }

    private void saveBitmapToFile(Bitmap bitmap, String fileName, StringResultCallback callback) {
        boolean compressed;
        // 确保存放目录存在
        File appDir = new File(getExternalStoragePath());
        if (!appDir.exists()) {
            // mkdirs also creates missing parent directories; its result is not checked, so a
            // failure shows up as a FileNotFoundException when the stream is opened.
            appDir.mkdirs();
        }
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {

            // PNG is lossless, so the quality argument 100 has no effect on the output.
            compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onError();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError();
            return;
        }
        // The outcome is decided by whether the write completed and the file exists afterwards.
        if (compressed && file.exists()) {
            callback.onSuccess(fileName);
        } else {
            callback.onError();
        }
    }

    public String getShareViewPath(int tag) {
        String path = getExternalStoragePath();
        // Tags 1, 2 and 12048 pick a fixed file name in the save directory; any other tag returns
        // the directory path alone.
        if (tag == 1) {
            path += "share_poster_img.png";
        } else if (tag == 2) {
            path += "share_sign_img.png";
        } else if (tag == 12048) {
            path += "share_buy_img.png";
        }
        return path;
    }

    /**
     * 获取签到分享的图片
     */
    public void getSignImg(final String path,String pic,int tag,final View view){

    }
}
