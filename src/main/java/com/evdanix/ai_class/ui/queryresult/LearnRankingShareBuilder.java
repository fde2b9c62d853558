/*
 * Fills a prepared ranking-share view from a JSON reply, renders that view to a PNG under the
 * app's external data folder, and reports the file path or an error through ShareCallback. The
 * constructor parses the reply and binds the top-50 list, the user's rank, name, level icon, study
 * time, praise count and avatar. It then queues message 3 on the handler one second later. The
 * handler lays the view out at a fixed size and calls viewSaveToImage, which sends message 1 or 2
 * back to the same handler to fire onSuccess or onError. Any early failure in the constructor
 * calls onError and never queues the render.
 */
package com.evdanix.ai_class.ui.queryresult;

import com.evdanix.ai_class.ui.studycalendar.other.ShareCallback;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.LearnRankingBean;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LearnRankingShareBuilder {
    View rootView;

    List<LearnRankingBean> rankings;

    Context context;
    ShareCallback callback;
    /**
     * Name of the PNG inside getExternalStoragePath(). It is used both to write the file and to
     * build the path passed to onSuccess, so the two always match.
     */
    String shareFileName="learnran_share.png";
    ListView listView;
    boolean done=false;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the builder. Codes: 1 = file saved, 3 = render now, 4 = rebind the list adapter,
     * and anything else (2 from viewSaveToImage) = error.
     */
    final Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                callback.onSuccess(getExternalStoragePath() + shareFileName);
            }else if(msg.what==4){
                listView.setAdapter(new LearnRankAdapter(context,rankings));
            }else if(msg.what==3){
                // The render size is given in dp, not taken from the screen, so the share image
                // keeps the same layout regardless of the device's screen size.
                int screenWidth = ToolUtils.dip2px(414);
                int screenHeight = ToolUtils.dip2px(717);
                layoutView(rootView, screenWidth, screenHeight);
                // Runs synchronously on the handler's thread. It posts 1 or 2 back to this same
                // handler, so the callback fires on a later message, not inside this call.
                viewSaveToImage(rootView,shareFileName,handler);
            }else{
                callback.onError();
            }
        }
    };

    /**
     * Expects result to be a JSON object wrapped in one extra character at each end, with escape
     * backslashes. rootView must already contain the ids looked up below. onError may be called
     * synchronously here, or later from the handler.
     */
    public LearnRankingShareBuilder(Context context, View rootView, String result, final ShareCallback callback) {
        this.done=false;
        this.rootView=rootView;
        this.context=context;
        this.callback=callback;
        if (!ToolUtils.checkString(result)) {
            callback.onError();
            return;
        }
        // strip escape characters and the surrounding quotes
        result = result.replaceAll("\\\\", "");
        // Example: the text "{\"a\":1}", including its outer quotes, becomes {"a":1} after the
        // backslash removal and this trim.
        result = result.substring(1, result.length() - 1);
        com.alibaba.fastjson.JSONObject resultObj = JSON.parseObject(result);

        // currData may be absent. Every use below checks it for null and falls back to placeholder
        // text.
        JSONObject currData = resultObj.getJSONObject("currData");
        String listJsonStr = resultObj.getString("Top50Data");
        // A missing or blank Top50Data, or the literal empty array "[]", ends with onError before
        // any view is touched.
        if (!ToolUtils.checkString(listJsonStr) || listJsonStr.trim().equals("[]")) {
            callback.onError();
            return;
        }
        rankings = JSONArray.parseArray(listJsonStr, LearnRankingBean.class);
        if (!ToolUtils.checkList(rankings)) {
            callback.onError();
            return;
        }
        // These ids must exist in rootView. The adapter is set now, so the rows exist by the time
        // the delayed render measures and draws the view.
        listView = rootView.findViewById(R.id.ai_v_rv_list);
        LearnRankAdapter adapter = new LearnRankAdapter(this.context, rankings);
        listView.setAdapter(adapter);
        // getInteger returns null when num is missing, which shows the not-on-list label instead
        // of a rank.
        if(currData!=null&&currData.getInteger("num")!=null){
            ((TextView) rootView.findViewById(R.id.ai_v_tv_rank)).setText("排名:" + currData.getInteger("num"));
        }else{
            ((TextView) rootView.findViewById(R.id.ai_v_tv_rank)).setText("未上榜");
        }
        ((TextView) rootView.findViewById(R.id.ai_v_tv_name)).setText(UserInfoHelper.getUserName());
        SimpleDraweeView ai_sdv_level_biaoshi = rootView.findViewById(R.id.ai_sdv_level_biaoshi);
        // The level icon is loaded only when levelIcon is non-empty. Its value goes through
        // ToolUtils.getFileUrl before being parsed as a Uri.
        if (currData != null && !TextUtils.isEmpty(currData.getString("levelIcon"))) {
            FrescoUtils.loadNetImageByWH(AppHelper.context(), ai_sdv_level_biaoshi,   Uri.parse(ToolUtils.getFileUrl(currData.getString("levelIcon"))));
        }


        TextView ai_rankshare_studytime=rootView.findViewById(R.id.ai_rankshare_studytime);
        TextView ai_rankshare_znum=rootView.findViewById(R.id.ai_rankshare_znum);
        ImageView ai_rankshare_zan=rootView.findViewById(R.id.ai_rankshare_zan);

        // learnTime and praiseNum are shown as raw strings, and missing values fall back to 0.
        // With no currData at all, every field gets the same defaults.
        if(currData!=null){
            if(currData.getString("learnTime")!=null){
                ai_rankshare_studytime.setText("学习时长 "+currData.getString("learnTime")+" h");
            }else{
                ai_rankshare_studytime.setText("学习时长 0h");
            }
            if(currData.getString("praiseNum")!=null){
                ai_rankshare_znum.setText(currData.getString("praiseNum"));
            }else{
                ai_rankshare_znum.setText("0");
            }

            // Only praiseStatus 1 selects the first praise icon; null or any other value gets the
            // other one.
            if(currData.getInteger("praiseStatus")!=null&&currData.getInteger("praiseStatus")==1 ){
                ai_rankshare_zan.setImageResource(R.drawable.ai_fx_dc3x);
            }else{
                ai_rankshare_zan.setImageResource(R.drawable.ai_fx_dc_w3x);
            }
        }else{
            ai_rankshare_studytime.setText("学习时长 0h");
            ai_rankshare_znum.setText("0");
            ai_rankshare_zan.setImageResource(R.drawable.ai_fx_dc_w3x);
        }

        SimpleDraweeView mHeadImage =rootView.findViewById(R.id.ai_v_sd_head);
        RoundingParams rp1 = RoundingParams.fromCornersRadius(35);
        // Round-as-circle makes the avatar a circle, taking over from the corner radius set just
        // before.
        rp1.setRoundAsCircle(true);
        mHeadImage.getHierarchy().setRoundingParams(rp1);
        // Every callback is empty, so the avatar load result is not tracked and has no effect on
        // whether the share succeeds.
        ControllerListener defaultControllerListener = new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {

            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }

            @Override
            public void onRelease(String id) {

            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }
        };
        mHeadImage.setController(Fresco.newDraweeControllerBuilder()
                .setControllerListener(defaultControllerListener)
                .setUri(UserInfoHelper.getUserPic())
                .build());

        // Renders one second later rather than at once. Images still loading at that point are not
        // waited for, and are drawn as whatever the view shows then.
        handler.sendEmptyMessageDelayed(3,1000);


    }







    /**
     * 保存长图
     *
     * @param view
     * @param name
     */
    public static void viewSaveToImage(View view, String name, Handler handler) {

        // Needs the view already laid out, since a zero width or height makes Bitmap.createBitmap
        // throw.
        Bitmap cachebmp = loadBitmapFromView(view);
        File file = new File(getExternalStoragePath());
        if (!file.exists()) {
            // The mkdirs result is not checked. If the folder cannot be made, opening the stream
            // fails and message 2 is sent.
            file.mkdirs();
        }
        File fileImage = new File(file, name);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileImage);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            cachebmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returning here skips the exists check, so each call sends only one message.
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
                } catch (IOException ignored) {
                }
            }
        }
        view.destroyDrawingCache();
        // Success is judged only by the file being present after the write.
        if (fileImage.exists()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Gives the view a concrete size. It first lays it out to the target bounds, then measures it
     * EXACTLY at width x height, then lays it out again at the measured size so the children get
     * positions.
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
        // Uses the size set by layoutView. For example, an 800 x 1400 view gives an ARGB_8888
        // bitmap of 800*1400*4 = 4,480,000 bytes.
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        v.layout(0, 0, w, h);
        v.draw(c);
        return bmp;
    }



    /**
     * Builds <external storage root>/Android/data/<package name>/ plus one more separator. Both
     * the writer and the onSuccess path use it, so they agree on the location.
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
