/*
 * Fetches today's and recent live courses through LiveService and passes the result to an
 * Observer. The request is subscribed on the io scheduler and observed on the Android main thread.
 * An optional LifecycleTransformer is composed in first, so the stream can end with a lifecycle.
 * The shorter overloads take the context from LiveUtil and the sku from LiveUtil.getSkuId(), and
 * the user id always comes from UserInfoHelper.
 */
package unnamed;

import android.content.Context;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.frame.UserInfoHelper;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LiveCourseLoader {



    /**
     * 获取今日直播
     */
    @SuppressWarnings("unused")
    public static void findTodayLiving(Context context,int skuId,LifecycleTransformer<BaseModle<List<OpenLive>>> lifecycleTransformer, Observer<BaseModle<List<OpenLive>>> observer) {

        // Relies on getDuiaHttp having built the service. The user id is read afresh on each call.
        Observable<BaseModle<List<OpenLive>>> lessObservable = DuiaHttpClient.getDuiaHttp(context).getTodayLiving( skuId,UserInfoHelper.getUserId());

        // Composed before the schedulers, so the transformer wraps the network Observable itself.
        // A null transformer leaves the request bound to no lifecycle.
        if(lifecycleTransformer != null){
            lessObservable = lessObservable.compose(lifecycleTransformer);
        }
        lessObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取今日直播
     */
    @SuppressWarnings("unused")
    public static void findTodayLiving(Context context, Observer<BaseModle<List<OpenLive>>> observer) {
        // The null argument resolves to the only three-argument overload, (Context,
        // LifecycleTransformer, Observer), which adds the default sku.
        findTodayLiving(context, null, observer);
    }

    /**
     * 获取今日直播
     */
    @SuppressWarnings("unused")
    public static void findTodayLiving( Observer<BaseModle<List<OpenLive>>> observer) {
        // Same as above, but takes the context from LiveUtil.getContext().
        findTodayLiving(LiveUtil.getContext(), null, observer);
    }


    @SuppressWarnings("unused")
    public static void findTodayLiving(Context context, LifecycleTransformer<BaseModle<List<OpenLive>>> lifecycleTransformer, Observer<BaseModle<List<OpenLive>>> observer) {
        findTodayLiving(context,LiveUtil.getSkuId(),lifecycleTransformer, observer);
    }


    /**
     * 获取近期直播--直播
     */
    @SuppressWarnings("unused")
    public static void findRecentLiving( Context context,int skuId,int day,LifecycleTransformer<BaseModle<List<OpenLive>>> lifecycleTransformer, Observer<BaseModle<List<OpenLive>>> observer) {
        // A day count of 0 means the 7-day default: day 0 requests seven days, day 3 is sent as 3,
        // and negative values pass through unchanged.
        if(day==0){
            day=7;
        }
        Observable<BaseModle<List<OpenLive>>> lessObservable = DuiaHttpClient.getDuiaHttp(context).getRecentLiving(skuId,day,UserInfoHelper.getUserId());
        if(lifecycleTransformer != null){
            lessObservable = lessObservable.compose(lifecycleTransformer);
        }
        lessObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 获取近期直播--直播
     */
    public static void findRecentLiving( Context context,Observer<BaseModle<List<OpenLive>>> observer) {
        // Resolves to the three-argument overload, which asks for 7 days with the default sku.
        findRecentLiving(context,null,observer);
    }


    /**
     * 获取近期直播--直播
     */
    public static void findRecentLiving( Observer<BaseModle<List<OpenLive>>> observer) {
        findRecentLiving(LiveUtil.getContext(),null,observer);
    }

    /**
     * 获取近期直播--直播
     */
    public static void findRecentLiving(Context context, LifecycleTransformer<BaseModle<List<OpenLive>>> lifecycleTransformer, Observer<BaseModle<List<OpenLive>>> observer) {
        findRecentLiving(context, LiveUtil.getSkuId(),7,lifecycleTransformer, observer);
    }

}
