/*
 * Supplies SKU data and coupon information either from the HTTP response cache or from network
 * requests. Cache reads run synchronously and turn any exception or type mismatch into null. The
 * customer-service ID lookups build on getSkuByCache, so they only see what is already in that
 * cache. Network calls go through ApiServiceHolder services, run on the io scheduler, deliver on
 * the Android main thread and are bound to the given activity's lifecycle before the caller's
 * Observer is subscribed.
 */
package unnamed

import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.google.gson.reflect.TypeToken
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  对sku数据的仓储操作
 * 1，获取各个sku对应的客服信息
 * 2.获取sku对应的优惠券信息
 */
class SkuRepositoryImpl : SkuRepository {


    /**
     * 通过skuid从缓存的sku列表中获取对应的sku的客服ID
     */
    override fun getXiaoNengIdBySkuId(skuId: Int): String {
        // findLast means that if several cached entries share the skuId, the later one wins; a
        // missing cache, list, match or xnId all end as "".
        var xiaonengId = getSkuByCache()?.resInfo?.findLast { it.skuId == skuId }?.xnId
        return xiaonengId ?: ""
    }

    override fun getSkuCouponInfo(context: RxAppCompatActivity, subscriber: Observer<BaseModle<CouponInfo>>) {
        // With a user ID of zero or below this returns before any request, so the subscriber gets
        // no callback at all, not even an error.
        if (UserHelper.USERID <= 0) return
        // bindUntilEvent(DESTROY) keeps the request alive until the activity is destroyed,
        // whatever lifecycle state it was subscribed in.
        ApiServiceHolder.keTang.getCouponData(UserHelper.USERID.toLong(), AppTypeHelper.APP_TYPE, SkuHelper.SKU_ID_CURRENT).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(context.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(subscriber)

    }

    override fun getMineSkuCouponInfo(context: RxAppCompatActivity, subscriber: Observer<BaseModle<CouponInfo>>) {
        if (UserHelper.USERID <= 0) return
        // bindToLifecycle ends the stream at the event opposite to the one current at
        // subscription, e.g. subscribing in onResume ends it at onPause.
        ApiServiceHolder.keTang.getMineCouponData(UserHelper.USERID.toLong(), AppTypeHelper.APP_TYPE, SkuHelper.SKU_ID_CURRENT).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose<BaseModle<CouponInfo>>(context.bindToLifecycle()).subscribe(subscriber)
    }

    /**
     * 通过skuid从缓存的sku列表中获取对应的mechat key
     */
    override fun getMeChatKeyBySkuId(skuId: Int): String {
        var meChatKey = getSkuByCache()?.resInfo?.findLast { it.skuId == skuId }?.mechat
        return meChatKey ?: ""
    }


    override fun getSkuByCache(): BaseModle<List<SkuInfo>>? {
        // The URL and the "at" app-type parameter identify which cached entry is looked up.
        val baseurl = HttpUrlUtils.getBaseUrl() + "duiba/g-gps-app"
        val configmap = mapOf("at" to AppTypeHelper.APP_TYPE)
        return try {
            // The TypeToken keeps the generic list type for deserialisation, and as? yields null
            // instead of throwing if the cached object has another type.
            HttpCacheHelper.getCacheObject(baseurl, configmap, object : TypeToken<BaseModle<List<SkuInfo>>>() {}) as? BaseModle<List<SkuInfo>>
        } catch (e: Exception) {
            null
        }
    }


    /**
     * The result is passed to the callback synchronously rather than returned, and is null when
     * nothing usable is cached.
     */
    override fun getSkuDetailByCache(baseurl: String, configmap: Map<String, Any?>, response: (skudetail: BaseModle<SkuDetailInfo>?) -> Unit) {
        try {
            response(HttpCacheHelper.getCacheObject(baseurl, configmap, object : TypeToken<BaseModle<SkuDetailInfo>>() {}) as? BaseModle<SkuDetailInfo>)
        } catch (e: Exception) {
            response(null)
        }

    }

    /**
     * No user-ID check here, unlike the coupon requests; groupId goes to the request unchanged.
     */
    override fun getSkuDetail(groupId: Int, context: RxAppCompatActivity, subscriber: Observer<BaseModle<SkuDetailInfo>>) {
        ApiServiceHolder.bang.getBangSkuDetail(groupId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose<BaseModle<SkuDetailInfo>>(context.bindToLifecycle()).subscribe(subscriber)
    }

    /**
     * Takes the app type as a parameter instead of reading AppTypeHelper.APP_TYPE.
     */
    override fun getSku(apptype: Int, context: RxAppCompatActivity, subscriber: Observer<BaseModle<List<SkuInfo>>>) {
        ApiServiceHolder.bang.getBangSku(apptype).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose<BaseModle<List<SkuInfo>>>(context.bindToLifecycle()).subscribe(subscriber)
    }

}
