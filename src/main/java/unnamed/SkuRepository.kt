/*
 * Contract for SKU data: synchronous lookups of two customer-service keys by SKU id,
 * lifecycle-bound network calls that report through an Observer, and cache reads that return a
 * value directly or, for details, through a callback.
 */
package unnamed

import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observer

interface SkuRepository {

    /**
     * 根据skuId获取在线客服的key
     */
    fun getMeChatKeyBySkuId(skuId: Int): String
    /**
     * 根据skuId获取小能客服的key
     */
    fun getXiaoNengIdBySkuId(skuId: Int): String

    fun getSkuCouponInfo(context: RxAppCompatActivity, subscriber: Observer<BaseModle<CouponInfo>>)

    fun getMineSkuCouponInfo(context: RxAppCompatActivity, subscriber: Observer<BaseModle<CouponInfo>>)

    fun getSku(apptype:Int,context: RxAppCompatActivity, subscribe: Observer<BaseModle<List<SkuInfo>>>)

    /**
     * Synchronous and nullable, unlike getSku, so callers need a fallback when it returns null.
     */
    fun getSkuByCache(): BaseModle<List<SkuInfo>>?

    fun getSkuDetail(skuId: Int, context: RxAppCompatActivity, subscribe: Observer<BaseModle<SkuDetailInfo>>)

    fun getSkuDetailByCache(baseurl:String,configmap: Map<String, Any?>, response: (BaseModle<SkuDetailInfo>?) -> Unit)
}
