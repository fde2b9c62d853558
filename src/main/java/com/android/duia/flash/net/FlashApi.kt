package com.android.duia.flash.net

import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.android.duia.flash.model.OrderBaseModel
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The flash-sale requests: the running sale of a sku (unify.api host) and its recent purchases (sku host).
 */
interface FlashApi {
    @GET("flash/getFlashSaleGoods")
    fun getFlashSaleGoods(@Query("skuId") skuId: Int, @Query("platform") platform: Int): Observable<OrderBaseModel<FlashBean>>

    @GET("order/getRecentBuyRecord")
    fun getRecentBuyRecord(@Query("skuId") skuId: Int): Observable<OrderBaseModel<MutableList<CommodityBuyRecordBean>>>
}
