/*
 * Fetches home-screen data, either as cached advert and daily-price responses through
 * HttpCacheHelper or as live network calls through ApiServiceHolder.bang. Every network method
 * runs its request on the io scheduler, delivers on the Android main thread and binds to the given
 * RxFragment's lifecycle before subscribing the caller's Observer. The nested TypeToken subclasses
 * give the cache reader the full generic types it needs to deserialize. ZhiboCallbackAdapter turns
 * LiveUtil's callback into an OnZhiboListenner call.
 */
package unnamed

import android.content.Context

import com.evdanix.duiabang.bean.ShopBean
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnZhiboListenner
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.openlive.bean.OpenLive
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HottestDataRepository {

    /**
     * The cache read is synchronous: the callback gets the stored response, or null when the read
     * throws, so callers must treat null as having no cache.
     */
    fun getHottestadvByCache(baseurl: String, configmap: Map<String, Any>,response: (BaseModle<List<HottestAdvertiseInfo>>?) -> Unit) {
        try {
            response(HttpCacheHelper.getCacheObject<BaseModle<List<HottestAdvertiseInfo>>>(baseurl, configmap, HottestAdvertTypeToken()))
        }catch (e:Exception){
            response(null)
        }

    }
    fun getEverydayPriseByCache(baseurl: String, configmap: Map<String, Any>,response: (BaseModle<HottestEverydayPriceInfo>?) -> Unit) {
        try {
        response(HttpCacheHelper.getCacheObject<BaseModle<HottestEverydayPriceInfo>>(baseurl, configmap, EverydayPriceTypeToken()))
        }catch (e:Exception){
            response(null)
        }

    }
    /**
     * The request carries the bazuid, the app type and the installed version name read from
     * context.
     */
    fun getHottestAdvertise(context: Context, bazuid: Long, lifecercle: RxFragment,subscriber: Observer<BaseModle<List<HottestAdvertiseInfo>>>) {
        ApiServiceHolder.bang.getMainAdv(bazuid, AppTypeHelper.APP_TYPE, TaskUtils.getVersionName(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecercle.bindToLifecycle<BaseModle<List<HottestAdvertiseInfo>>>())
                .subscribe(subscriber)
    }
    /**
     * Here the RxFragment parameter, named context, is used only for lifecycle binding.
     */
    fun getEverydayPrise(userId: Long, bazuid: Long, context: RxFragment , subscriber: Observer<BaseModle<HottestEverydayPriceInfo>>) {
        ApiServiceHolder.bang.getMainEverydayprice(userId, bazuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<HottestEverydayPriceInfo>>())
                .subscribe(subscriber)
    }
    /**
     * Delegates to LiveUtil.getOffLastLive and wraps the listener, so each getZhiBo callback
     * reaches onSuccsess with the same OpenLive and state type.
     */
    fun getZhiboData(context: Context, type: Int, lifecercle: RxFragment, onHttpResponseListenner: OnZhiboListenner<OpenLive>) {
        LiveUtil.getOffLastLive(context, ZhiboCallbackAdapter(onHttpResponseListenner), lifecercle.bindToLifecycle())
    }

    /**
     * Requests the advert for the current SKU and app type; the trailing 1 is a fixed request
     * argument.
     */
    fun getHottestAdvert(context: RxFragment, subscriber: Observer<BaseModle<HottestAdvertiseInfo>>) {
        ApiServiceHolder.bang.getMineAdv(SkuHelper.SKU_ID_CURRENT, AppTypeHelper.APP_TYPE, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<HottestAdvertiseInfo>>())
                .subscribe(subscriber)
    }
    fun getShopListEntrance(context: RxFragment, subscribe: Observer<BaseModle<ShopBean>>) {
        ApiServiceHolder.bang.getShopListEntrance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle<BaseModle<ShopBean>>())
                .subscribe(subscribe)
    }

    /**
     * Subclassing TypeToken keeps BaseModle<HottestEverydayPriceInfo> readable at runtime for the
     * cache read in getEverydayPriseByCache.
     */
    class EverydayPriceTypeToken internal constructor() : TypeToken<BaseModle<HottestEverydayPriceInfo>>() {

    }
    class HottestAdvertTypeToken internal constructor() : TypeToken<BaseModle<List<HottestAdvertiseInfo>>>() {

    }
    /**
     * Adapts LiveUtil.LiveCallback to OnZhiboListenner; a null openLive is forwarded unchanged.
     */
    class ZhiboCallbackAdapter(private val listener: OnZhiboListenner<OpenLive>) : LiveUtil.LiveCallback {

        override fun getZhiBo(openLive: OpenLive?, statetype: Int) {
            listener.onSuccsess(openLive, statetype)
        }
    }
}
