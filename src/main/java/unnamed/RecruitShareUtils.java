/*
 * Static helpers for the recruit screens. They keep display flags stored as server timestamps per
 * banjiId in shared preferences and build web page URLs through WapJumpUtils. A share request
 * reports its outcome through RecruitManager's callback, and there are image URL, screen and
 * bitmap helpers. Each flag getter reads the key its matching setter wrote and normalizes both
 * times with DateUtils.getMorningTime before comparing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.recruit.RecruitManager;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.api.ShareCallBack;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;

import io.reactivex.disposables.Disposable;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;

import pay.clientZfb.paypost.ShareContentEntity;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

public class RecruitShareUtils {

    /**中途按钮是否显示24小时*/
    public static boolean getFastRecruit24hIsShow(String banjiId){
        Context appContext = AppHelper.context();
        // A missing entry reads as 0, which is normalized like any stored time before the
        // comparison.
        long   fastRecruitTimeGap= SharePreUtil.getLongData(appContext, "duia_share_common", "banji_fast_recruit_" + banjiId, 0);

        long currentTime = ServerTimeHelper.currentTimeMillis();
        long currentDate = DateUtils.getMorningTime(currentTime);
        long fastRecruitDate = DateUtils.getMorningTime(fastRecruitTimeGap);

        // True only when the stored time and the current server time give equal
        // DateUtils.getMorningTime results.
        if(currentDate == fastRecruitDate){
            return  true;
        }else
            return false;

    }

    /**设置24小时*/
    public static void setFastRecruit24hIsShow(String banjiId){
        Context appContext = AppHelper.context();

        long currentTime = ServerTimeHelper.currentTimeMillis();
        // Stores server time rather than device time, so the getter compares values from the same
        // clock.
        SharePreUtil.saveLongData(appContext, "duia_share_common", "banji_fast_recruit_" + banjiId, currentTime);
    }

    /**设置30天*/
    public static void setFastRecruitMonthIsShow(String banjiId){
        Context appContext = AppHelper.context();
        long currentTime = ServerTimeHelper.currentTimeMillis();
        SharePreUtil.saveLongData(appContext, "duia_share_common", "banji_fast_recruit_month_" + banjiId, currentTime);
    }

    /**中途按钮是否显示30天*/
    public static boolean getFastRecruitMonthIsShow(String banjiId){
        Context appContext = AppHelper.context();
        long   fastRecruitTimeGap= SharePreUtil.getLongData(appContext, "duia_share_common", "banji_fast_recruit_month_" + banjiId, 0);

        long currentTime = ServerTimeHelper.currentTimeMillis();
        long currentDate = DateUtils.getMorningTime(currentTime);
        long fastRecruitDate = DateUtils.getMorningTime(fastRecruitTimeGap);

        // 30L forces long arithmetic: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which would
        // overflow int (max 2,147,483,647). Example: a flag set at normalized time T turns true
        // once the normalized current time reaches T + 2,592,000,000.
        if(currentDate >= (fastRecruitDate  + 30L * 24 * 60 * 60 * 1000)){
            return  true;
        }else
            return false;
    }

    /**
     * Uses the full display height from getRealSize, which includes system decorations, on API 17
     * and later. Older versions use getSize, and a missing WindowManager falls back to the
     * resource display metrics.
     */
    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) AppHelper.context().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return AppHelper.context().getResources().getDisplayMetrics().heightPixels;
        }
        // Android系统版本号4.2（17）及以上
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {//4.2以下使用getSize
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static void setResumeSentState(boolean isSent) {
        // The key has no id suffix, so one sent flag is shared by every caller; getResumeSentState
        // reads it with a default of false.
        SharePreUtil.saveBooleanData(AppHelper.context(), "duia_share_common", "recruit_" , isSent);
    }

    public static boolean getResumeSentState() {
        return  SharePreUtil.getBooleanData(AppHelper.context(), "duia_share_common", "recruit_", false);
    }

    /**
     * 成功案例落地页
     */
    public static String jumpToResumeCase() {
        // Each URL builder fills a WapLoginFree with the pay module's app type plus any
        // page-specific id and asks WapJumpUtils for the URL of a fixed page type string.
        WapLoginFree free = new WapLoginFree();
        free.setAppType(PayCreater.getInstance().appType);

        return WapJumpUtils.getWapUrl("29", free);
    }

    /**
     * 简历预览落地页
     */
    public static String getResumePreviewUrl() {
        WapLoginFree free = new WapLoginFree();
        free.setUserId(UserInfoHelper.getUserId() + "");
        free.setAppType(PayCreater.getInstance().appType);

        return WapJumpUtils.getWapUrl("28", free);
    }

    /**
     * 职位详情
     */
    public static String jumpToJobDetail(String jobId) {
        WapLoginFree free = new WapLoginFree();
        free.setAppType(PayCreater.getInstance().appType);
        free.setSaId(jobId);

        return WapJumpUtils.getWapUrl("35", free);
    }


    /**公司详情*/
    public static String jumpToFirmDetail(String firmId) {
        WapLoginFree free = new WapLoginFree();
        free.setCid(firmId);
        free.setAppType(PayCreater.getInstance().appType);

        return WapJumpUtils.getWapUrl("34", free);
    }

    /**职位推送推送*/
    public static void jumpToPositionPush(Context mContext, int userId, int mId) {
        WapLoginFree free = new WapLoginFree();
        free.setFeedback(userId);
        free.setMsgId(mId);
        free.setAppType(PayCreater.getInstance().appType);

        String url = WapJumpUtils.getWapUrl("48", free);
        // FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity.
        Intent intent = new Intent(mContext, PayWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("urlType", "48");
        intent.putExtra("url", url);
        // The page opens only when CommonUtils.checkString accepts the callback's device id;
        // otherwise a toast asks the user to grant the device-information permission.
        if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the loading state and fetches share content for RecruitManager's share id. On success,
     * exception or error it hides the loading and then calls RecruitManager's callback with either
     * shareZhiwei or shareZhiweiError.
     */
    public static void showZhiweiContent(final Context context, final int type, final String title, final String content, final String url, final String shareUrl, final ShareCallBack callBack) {
        callBack.showShareLoading();
        ReuseRecruitApi.getShareContent(RecruitManager.getInstance().getZwShareId(),new BaseObserver(){

            @Override
            protected void onSuccess(Object entity) {
            // The observer hands back an untyped entity, which is cast here to ShareContentEntity.
            handleShareContent((ShareContentEntity) entity);
            }
            /**
             * 处理分享内容
             */
            protected void handleShareContent(ShareContentEntity entity) {
                if(callBack == null){
                    return;
                }
                callBack.hideShareLoading();
                // A null entity or an empty title or content is treated as a failure, so
                // shareZhiwei never receives incomplete data.
                if(entity == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
                    RecruitManager.getInstance().getCallBack().shareZhiweiError(type,title);
                }else {
                    RecruitManager.getInstance().getCallBack().shareZhiwei(entity,type, title, content, url, shareUrl);
                }
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                if(callBack == null){
                    return;
                }
                callBack.hideShareLoading();
                RecruitManager.getInstance().getCallBack().shareZhiweiError(type,title);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(callBack == null){
                    return;
                }
                callBack.hideShareLoading();
                RecruitManager.getInstance().getCallBack().shareZhiweiError(type,title);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable goes to callBack so its owner can cancel the request; without a
                // callBack the request is disposed at once.
                super.onSubscribe(d);
                if(callBack == null){
                    d.dispose();
                    return;
                }
                callBack.onShareSubscribe(d);
            }
        });

    }

    /**
     * Paths containing neither "http" nor "Http" get signImgHead prepended, with a slash added if
     * missing; for example, head H and path p/a b.png give H/p/a%20b.png after encoding.
     */
    public static String getPicUrl(String url, String signImgHead) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!url.contains("http")) {
            if (!url.contains("Http")) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(signImgHead);
                if (!url.startsWith("/")) {
                    buffer.append("/");
                }
                buffer.append(url);
                url = buffer.toString();
                return getStringReplaceCN(url);
            }
        }
        return getStringReplaceCN(url);
    }

    public static String getPicUrl(String str) {
        return PicUrlHelper.getPicUrl(str);
    }

    private static String getStringReplaceCN(String showContent){
        String result ="";
        try {
            // URLEncoder produces form encoding, so spaces become + and are rewritten to %20, and
            // encoded : and / are restored to keep the URL structure. Example: a b/c:d becomes
            // a%20b/c:d. An encoding exception leaves the result empty.
            result = URLEncoder.encode(showContent,"utf-8");
            result = result.replaceAll("\\+", "%20");
            result = result.replaceAll("%3A","\\:").replaceAll("%2F","\\/");
        }catch (Exception e){

        }
        return result;
    }

    /**
     * 加载本地图片
     */
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file is missing, and BitmapFactory.decodeStream also returns null
        // for data it cannot decode; the stream is closed in finally either way.
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
