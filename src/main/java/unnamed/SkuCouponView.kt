/*
 * Declares the callbacks a view receives with SKU list, SKU detail and coupon results, on top of
 * what LoadingView declares.
 */
package unnamed

import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import pay.webview.WebViewCallback

/**
 * sku相关数据的回调接口
 */
interface SkuCouponView : LoadingView {
    fun getSkuList(skulist: BaseModle<List<SkuInfo>>)
    fun getSkuDetail(skudetail: BaseModle<SkuDetailInfo>)

    /**
     * Unlike the other callbacks, this one is also handed the activity, a refresh flag and a
     * nullable WebViewCallback.
     */
    fun getSkuCouponData(context: RxAppCompatActivity, skuCoupon: BaseModle<CouponInfo>, refresh: Boolean, callback: WebViewCallback?)

    fun getMineSkuCouponData(skuCoupon: BaseModle<CouponInfo>)
    /**
     * Failure counterpart of getMineSkuCouponData, carrying no data.
     */
    fun getMineSkuCouponDataFail()
}
