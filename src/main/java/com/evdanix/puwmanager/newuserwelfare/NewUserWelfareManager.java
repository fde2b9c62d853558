/*
 * Decides whether to show the new-user welfare image and prepares it. It reads the shown flag,
 * written by the dialog's show, and the last saved date. If the dialog was shown and that date is
 * within 7 days, it saves today's date and stops. Otherwise it asks the server for the welfare
 * list, takes the first entry and prefetches its image through Fresco. Only after the download
 * succeeds does it save today's date and then either queue the dialog in PuwManager or hand the
 * URL and id to the callback. Failures are only logged, so the next init call tries again.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.library.duia_utils.FrescoUtils;
import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.puwmanager.PuwHttpClient;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.PuwPriority;
import com.evdanix.puwmanager.newuserwelfare.bean.BaseModle;
import com.evdanix.puwmanager.newuserwelfare.bean.NewUserWelfare;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mars.xlog.Log;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.DateHelper;

/**
 * 新人福利图片展示
 * <p>
 * 流程：
 * 1：是否已显示过
 * 2：根据天数要求
 * 3：预下载图片
 * 4：真正展示
 */
public class NewUserWelfareManager {

    public static final String TAG = NewUserWelfareManager.class.getSimpleName();

    /**
     * With this overload the dialog is queued through PuwManager with the given FragmentManager.
     */
    public void init(final Context context, final FragmentManager fragmentManager) {
        init(context, fragmentManager, null);
    }

    /**
     * With this overload there is no FragmentManager, so the caller shows the image itself when
     * the callback fires.
     */
    public void init(final Context context, final NewUserWelfareCallback callback) {
        init(context, null, callback);
    }

    /**
     * A non-null callback takes precedence, and fragmentManager is used only when callback is
     * null.
     */
    public void init(final Context context, final FragmentManager fragmentManager, final NewUserWelfareCallback callback) {

        final long skuId = SkuInfoHelper.getSkuId(context);
        final int appType = AppInfoHelper.getAppType();
        //是否已显示过
        boolean newUserWelfareDialogFragmenntShowOnce = SharePreUtil.getBooleanData(context, "newUserWelfareDialogFragmenntShowed", false);
        // The default of 0 means no date has been saved, and the check below treats that as
        // outside the window.
        int last_show_yyyyMMdd = SharePreUtil.getIntData(context, "last_show_yyyyMMdd", 0);
        // Dates are stored as yyyyMMdd ints and converted to day counts before comparing, e.g.
        // 20190528 - 20190521 = 7 days, which still counts as within 7 days.
        int cur_show_yyyyMMdd = Integer.parseInt(new DateHelper().getyyyyMMddToday());  //注意：这里是一个int，如：20190521. 所以具备左比较的特性。
        boolean within_7_days = false;
        // Comparing day counts instead of raw ints handles month ends: 20190601 minus 20190528 is
        // 4 days, whereas the int difference is 73.
        if (last_show_yyyyMMdd > 0 && toDayCount(cur_show_yyyyMMdd) - toDayCount(last_show_yyyyMMdd) <= 7) {
            within_7_days = true;
        }

        // Both conditions are needed, so a dialog that was never shown, or whose last date is more
        // than 7 days old, goes on to the request.
        if (newUserWelfareDialogFragmenntShowOnce && within_7_days) {
            Log.e(TAG, "已经显示过了，根据需求，不再弹出 newUserWelfareDialogFragmenntShowed = " + newUserWelfareDialogFragmenntShowOnce + " ， within7DaysInit = " + within_7_days);
            // Saving today on each suppressed call moves the window forward, so the dialog stays
            // suppressed as long as init runs at least once every 7 days.
            saveInitTime(context);
            return;
        }

        //请求接口数据
        PuwHttpClient.getHttp().getBeginnerWelfare((int) skuId, appType).enqueue(new Callback<BaseModle<List<NewUserWelfare>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<NewUserWelfare>>> call, Response<BaseModle<List<NewUserWelfare>>> response) {
                Log.e(TAG, "getBeginnerWelfare onResponse");
                // A missing body, a non-zero state and an empty list are all handled as failures.
                if (null == response ||
                        null == response.body() ||
                        response.body().getState() != 0 ||
                        null == response.body().getResInfo() || response.body().getResInfo().size() == 0)  //用户没有新人福利
                {
                    // A null call is passed because onFailure only logs the throwable.
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0 ||\n" +
                            "                        null == response.body().getResInfo() || response.body().getResInfo().size() == 0"));
                    return;
                }
                //取第0个
                NewUserWelfare newUserWelfare = response.body().getResInfo().get(0);
                final String picUrl = newUserWelfare.getPicUrl();
                final String xiaoNengId = newUserWelfare.getXiaoNeng();

                //先下载好图片
                final Uri uri = FrescoUtils.getUriByNetUrl(PuwHttpClient.formatTuUrl(picUrl));
                // The image is downloaded first, so the dialog appears with its image already
                // fetched.
                FrescoUtils.downLoadImg(context, uri, new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // Nothing is saved and nothing is shown, so a later init call retries the
                        // download.
                        Log.e(TAG, "newUserWelfare downLoadImg onFailure" + android.util.Log.getStackTraceString(dataSource.getFailureCause()));
                    }

                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        Log.e(TAG, "newUserWelfare downLoadImg onNewResultImpl" + " threadId = " + Thread.currentThread().getName());

                        //图片下载成功后。保存一下初始化的时间
                        saveInitTime(context);

                        //图片下载成功后，再创建 NewUserWelfareDialogFragmennt dialog
                        NewUserWelfareDialogFragmennt newUserWelfareDialogFragmennt = NewUserWelfareDialogFragmennt.newInstance(picUrl, xiaoNengId);

                        if (null == callback) {
                            //启动 NewUserWelfareDialogFragmennt dialog
                            PuwManager.getInstance().add(fragmentManager, newUserWelfareDialogFragmennt, NewUserWelfareDialogFragmennt.TAG, PuwPriority.NEW_USER_FULI.getmPriority());
                        } else {
                            // In this branch the fragment built above is not used, and the
                            // callback receives only the URL and id.
                            callback.onNewUserWelfareDownLoadOk(picUrl, xiaoNengId);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseModle<List<NewUserWelfare>>> call, Throwable t) {
                Log.e(TAG, "getBeginnerWelfare onFailure Throwable = \n" + android.util.Log.getStackTraceString(t));
                //图片没有下载成功，不保存时间
                return;
            }
        });
    }

    /**
     * Turns a yyyyMMdd int into whole days since the epoch. For example, 20190521 gives year 2019,
     * month index 4 (Calendar months start at 0) and day 21. clear() zeroes the time fields, and
     * UTC avoids daylight-saving days of 23 or 25 hours that would throw off the truncation to
     * days.
     */
    private static long toDayCount(int yyyyMMdd) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(yyyyMMdd / 10000, yyyyMMdd % 10000 / 100 - 1, yyyyMMdd % 100);
        return TimeUnit.MILLISECONDS.toDays(calendar.getTimeInMillis());
    }

    /**
     * Stores today's date as a yyyyMMdd int, which is the value init later reads back as
     * last_show_yyyyMMdd.
     */
    private void saveInitTime(Context context) {
        int cur_show_yyyyMMdd = Integer.parseInt(new DateHelper().getyyyyMMddToday());  //注意：这里是一个int，如：20190521. 所以具备左比较的特性。
        SharePreUtil.saveIntDataAsync(context, "last_show_yyyyMMdd", cur_show_yyyyMMdd);
    }


    /**
     * Lets a caller take the downloaded image's URL and id instead of having the dialog queued.
     */
    public interface NewUserWelfareCallback {
        void onNewUserWelfareDownLoadOk(String picUrl, String xiaoNengId);
    }
}
