/*
 * Renders a view off screen into a PNG file and reports the saved path through a callback.
 * shareImg first forces the view to a fixed 414 by 737 dp size through layoutView. viewSaveToImage
 * then draws the view into a bitmap, writes it into a package-named folder under external storage,
 * and calls onError or onSuccess.
 */
package com.evdanix.mock.other;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.evdanix.tool_core.utils.ToolUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MockShareView {
    /**
     * @param view 视图
     */
    //生成图片
    public static void shareImg(View view, final String imageName,SavePicCallBack callBack) {
        MockShareView.layoutView(view, ToolUtils.dip2px(414.0F), ToolUtils.dip2px(737.0F));
        MockShareView.viewSaveToImage(view, imageName,callBack);
    }

    /**
     * 系统返回图片文件的方法
     */
    public static void viewSaveToImage(View view, final String imageName,SavePicCallBack callBack) {
        // Uses the view's current width and height, so the view must already be laid out with a
        // non-zero size, which shareImg does first.
        Bitmap cacheBitmap = MockShareView.loadBitmapFromView(view);
        FileOutputStream stream;
        String pathName = MockShareView.getExternalStoragePath(view.getContext().getPackageName());
        File temp = new File(pathName);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        File file = new File(temp, imageName);
        try {
            stream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 does not change the output.
            cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callBack.onError();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callBack.onError();
            return;
        }
        view.destroyDrawingCache();
        if (file.exists()) {
            // pathName ends with a separator, so joining it with imageName gives the full file
            // path.
            callBack.onSuccess(pathName + imageName);
        } else {
            callBack.onError();
        }
    }

    private static void layoutView(View v, int width, int height) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        // The first layout gives the view its bounds. Measuring with EXACTLY then fixes its size,
        // and the second layout applies the measured size to the view and its children.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    private static String getExternalStoragePath(String pkgName) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Android/data/" + pkgName + File.separator;
    }

}
