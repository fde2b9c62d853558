/*
 * Turns a ranking JSON payload into a shareable PNG. The constructors parse the list, fill an
 * offscreen layout through RankingAdapter, size it to the screen with layoutView, then draw and
 * save it on a new thread. viewSaveToImage reports through a Handler message, 1 for a written file
 * and 2 for a failure. The handler then calls the ShareCallback with the file path or onError. The
 * two constructors differ only in how the header image and label are chosen. Every share writes
 * the same file name, so each call replaces the previous image.
 */
package com.evdanix.ai_class.ui.queryresult;

import com.evdanix.ai_class.ui.studycalendar.other.ShareCallback;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CPARankingEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 描述：分享测试成绩
 */

public class ShareImageHelper {
    /**
     * Builds a ranking image offscreen, saves it as a PNG on a worker thread, and reports the path
     * through the handler. Empty input, an empty list or a list that parses to no entries calls
     * onError.
     */
    public ShareImageHelper(int type, int subjectId, Context context, String s, ShareCallback callback){
        if (!ToolUtils.checkString(s)){
            callback.onError();
            return;
        }
        // Strips every backslash and every "/", then drops the first and last characters. For
        // example, "{\"list\":[…]}" wrapped in quotes becomes {"list":[…]}. Slashes inside values
        // are removed as well.
        s = s.replaceAll("\\\\","");
        s = s.replaceAll("\\/","");
        s = s.substring(1,s.length() - 1);
        // Only the "list" field is read; anything else in the object is ignored.
        String listStr = JSON.parseObject(s).getString("list");
        if (!ToolUtils.checkString(listStr)||listStr.trim().equals("[]")){
            callback.onError();
            return;
        }
        List<CPARankingEntity> entities = JSONArray.parseArray(listStr, CPARankingEntity.class);
        if (!ToolUtils.checkList(entities)){
            callback.onError();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        final View shareView = inflater.inflate(R.layout.ai_view_share_query_cpa_result, null);
        ImageView iv = (ImageView) shareView.findViewById(R.id.iv_top);
        // Any other type value, and type 31 with a subjectId other than 1 or 2, keeps the layout's
        // default header.
        if (type == 133){
            iv.setImageResource(R.drawable.ai_share_query_result_top3);
        }else if (type == 31){
            TextView tv = (TextView) shareView.findViewById(R.id.tv_item_name);
            if (subjectId == 1){
                iv.setImageResource(R.drawable.ai_share_query_result_top4);
                tv.setText("总成绩");
            }else if (subjectId == 2){
                iv.setImageResource(R.drawable.ai_share_query_result_top5);
                tv.setText("CPA综合");
            }
        }
        ListView listView = (ListView) shareView.findViewById(R.id.listView);
        listView.setAdapter(new RankingAdapter(context, entities));
        // Laying the view out at screen size gives the detached view a non-zero size.
        // loadBitmapFromView reads that size, so this must run before the save thread starts.
        layoutView(shareView, ToolUtils.getScreenWidth(), ToolUtils.getScreenHeight());
        // Created without a Looper argument, the handler binds to the calling thread's Looper. The
        // constructor must therefore run on a thread that has one, and the callback is delivered
        // there.
        @SuppressLint("HandlerLeak") final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The path is built the same way as in viewSaveToImage, so it points at the
                    // file just written.
                    callback.onSuccess(getExternalStoragePath()+ "ranging_share.png");
                } else {
                    callback.onError();
                }
            }};
        // Drawing and PNG encoding run off the calling thread, and their result comes back only
        // through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //执行耗时操作
                viewSaveToImage(shareView, "ranging_share.png", handler);
            }
        }).start();
    }

    /**
     * Same flow as the other constructor, but the header depends on type alone: 133 and 772 set
     * their own images, and any other value keeps the default.
     */
    public ShareImageHelper(int type, Context context, String s, ShareCallback callback) {
        if (!ToolUtils.checkString(s)){
            callback.onError();
            return;
        }
        s = s.replaceAll("\\\\","");
        s = s.replaceAll("\\/","");
        s = s.substring(1,s.length() - 1);
        String listStr = JSON.parseObject(s).getString("list");
        if (!ToolUtils.checkString(listStr)||listStr.trim().equals("[]")){
            callback.onError();
            return;
        }
        List<CPARankingEntity> entities = JSONArray.parseArray(listStr, CPARankingEntity.class);
        if (!ToolUtils.checkList(entities)){
            callback.onError();
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        final View shareView = inflater.inflate(R.layout.ai_view_share_query_cpa_result, null);
        ImageView iv = (ImageView) shareView.findViewById(R.id.iv_top);
        if (type == 133){
            iv.setImageResource(R.drawable.ai_share_query_result_top3);
        }else if(type == 772){
            iv.setImageResource(R.drawable.ai_share_query_result_top6);
        }
        ListView listView = (ListView) shareView.findViewById(R.id.listView);
        listView.setAdapter(new RankingAdapter(context, entities));
        layoutView(shareView, ToolUtils.getScreenWidth(), ToolUtils.getScreenHeight());
        @SuppressLint("HandlerLeak") final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    callback.onSuccess(getExternalStoragePath()+ "ranging_share.png");
                } else {
                    callback.onError();
                }
            }};
        new Thread(new Runnable() {
            @Override
            public void run() {
                //执行耗时操作
                viewSaveToImage(shareView, "ranging_share.png", handler);
            }
        }).start();
    }

    /**
     * Renders the view to a bitmap, makes sure the directory exists, writes the PNG, then messages
     * the handler. Every return path sends exactly one message.
     */
    public static void viewSaveToImage(View view,String filename,Handler handler) {
        Bitmap mBitmap = loadBitmapFromView(view);
        String extr = getExternalStoragePath();
        File dirfile = new File(extr);
        // The result of mkdirs is not checked. If the directory cannot be created, opening the
        // stream fails and message 2 is sent.
        if (!dirfile.exists()){//如果不存在
            dirfile.mkdirs();
        }

        File file = new File(dirfile, filename);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(2);
            return;
        } catch (IOException e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            handler.sendEmptyMessage(2);
            return;
        }
        //清除绘制缓存
        view.destroyDrawingCache();
        // Success is judged only by the file existing afterwards.
        if (file.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Lays the view out in two passes. The first layout fixes the bounds at the requested size,
     * measure with EXACTLY specs then sizes the children, and the final layout applies the
     * measured size.
     */
    private static void layoutView(View v, int width, int height) {
        //指定整个View的大小  参数是左上角 和右下角的坐标
        v.layout(0, 0, width, height);
        //按指定宽高精确测量
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * The bitmap takes the view's current width and height, so a view never laid out (0 by 0)
     * makes createBitmap throw, which layoutView prevents. ARGB_8888 uses 4 bytes per pixel, so
     * 1080×1920 needs about 8 MB.
     */
    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }

    /**获取存储卡的路径*/
    private static String getExternalStoragePath() {
        // Points at the app's package folder under Android/data on external storage. It ends with
        // a separator so a file name can be appended directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "Android/data/"+ AppHelper.context().getPackageName()+"/"+ File.separator;
    }

}
