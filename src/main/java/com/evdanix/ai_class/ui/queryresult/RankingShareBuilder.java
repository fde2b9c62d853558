/*
 * Builds a ranking share image entirely from a JSON reply. It parses the list, inflates a share
 * layout, binds it to a RankingShareAdapter, sizes it to the screen and writes it as
 * ranging_share.png under the app's external data folder. Rendering and the file write run on a
 * new background thread. The result is posted back through a Handler, so ShareCallback fires on
 * the thread that built the object. Invalid or empty input calls onError right away and starts no
 * thread.
 */
package com.evdanix.ai_class.ui.queryresult;

import com.evdanix.ai_class.ui.studycalendar.other.ShareCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.RankingEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class RankingShareBuilder {


    /**
     * All the work happens in the constructor, and the outcome is delivered only through callback.
     */
    public RankingShareBuilder(Context context, String result, final ShareCallback callback) {
        if (!ToolUtils.checkString(result)) {
            callback.onError();
            return;
        }
        // strip escape characters and the surrounding quotes
        result = result.replaceAll("\\\\", "");
        // After the backslashes are gone, the regex "\/" matches a plain slash, so every forward
        // slash is removed, including any inside values such as URLs. The next line then drops the
        // first and last character.
        result = result.replaceAll("\\/", "");
        result = result.substring(1, result.length() - 1);
        com.alibaba.fastjson.JSONObject resultObj = JSON.parseObject(result);

        // The array is read from the key list. Null or empty text, or "[]", ends with onError.
        String listJsonStr = resultObj.getString("list");
        if (!ToolUtils.checkString(listJsonStr) || listJsonStr.trim().equals("[]")) {
            callback.onError();
            return;
        }
        final List<RankingEntity> transferList = JSONArray.parseArray(listJsonStr, RankingEntity.class);
        if (!ToolUtils.checkList(transferList)) {
            callback.onError();
            return;
        }
        // Inflated with no parent, so it has no size until layoutView gives it one.
        final View view = LayoutInflater.from(context).inflate(R.layout.ai_view_share_query_result, null);
        final ListView listView = view.findViewById(R.id.listView);
        RankingShareAdapter adapter = new RankingShareAdapter(context, transferList);
        listView.setAdapter(adapter);
        // Sized to the device screen in pixels, not to a fixed dp size.
        int screenWidth = ToolUtils.getScreenWidth();
        int screenHeight = ToolUtils.getScreenHeight();
        layoutView(view, screenWidth, screenHeight);
        // Built on the constructing thread, which must have a Looper. The worker only sends 1 or 2
        // to it, and the callback runs here.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Rebuilds the path viewSaveToImage wrote to, so this file name must stay the
                    // same as the one passed to the worker below.
                    String finalPath = getExternalStoragePath() + "ranging_share.png";
                    callback.onSuccess(finalPath);
                } else {
                    callback.onError();
                }
            }
        };

        // Drawing and the PNG write run off the constructing thread. After layoutView, the
        // detached view is used only by this worker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                viewSaveToImage(view, "ranging_share.png", handler);
            }
        }).start();

    }

    /**
     * 保存长图
     *
     * @param view
     * @param name
     */
    public static void viewSaveToImage(View view, String name, Handler handler) {

        // Draws at the size from layoutView. A zero width or height would make createBitmap throw
        // on the worker thread, and then no message is sent.
        Bitmap cachebmp = loadBitmapFromView(view);
        File file = new File(getExternalStoragePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileImage = new File(file, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileImage);
            cachebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Sends 2 and returns, so each call sends only one message.
            handler.sendEmptyMessage(2);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        view.destroyDrawingCache();
        // Success is judged by the file existing after the write.
        if (fileImage.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Lays the view out to the target bounds, measures it EXACTLY at width x height, then lays it
     * out again at the measured size so the list rows get their positions.
     */
    private static void layoutView(View v, int width, int height) {

        //整个View的大小 参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width
                ,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height
                ,
                View.MeasureSpec.EXACTLY);
        //当然，measure完后，并不会实际改变View的尺寸，需要调用View.layout方法去进行布局。
        v.measure(measuredWidth, measuredHeight);
        //按照设置实际布局大小
        v.layout(0, 0, v.getMeasuredWidth(),
                v.getMeasuredHeight());
    }

    /**
     * @param v View
     * @return
     */
    private static Bitmap loadBitmapFromView(View v) {
        // For example, a 1080 x 1920 screen gives an ARGB_8888 bitmap of 1080*1920*4 = 8,294,400
        // bytes.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }



    /**
     * The same folder that the handler rebuilds for onSuccess: <external storage
     * root>/Android/data/<package name>/ followed by another separator.
     */
    private static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "Android/data/"
                + AppHelper.context().getPackageName() + "/"
                + File.separator;
    }


}
