/*
 * Retrofit declarations for the points service. Each call returns an Observable of the shared
 * BaseModel envelope, and IntegralManager and TaskCompleteHelper create the service and subscribe.
 */
package com.evdanix.integral_export

import com.evdanix.tool_core.net.BaseModel

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The points service: daily sign-in, the membership that points buy, buying it. */
interface IntegralApi {
    @GET("integral/signInfo")
    fun signInfo(@Query("userId") userId: Long, @Query("skuId") skuId: Int): Observable<BaseModel<SignInfo>>

    @FormUrlEncoded
    @POST("integral/sign")
    fun sign(@Field("userId") userId: Long, @Field("skuId") skuId: Int): Observable<BaseModel<SignInfo>>

    /**
     * TaskCompleteHelper passes type as given, and IntegralManager asks with type 1.
     */
    @GET("integral/getVipBySkuAndTime")
    fun getVipBySkuAndTime(@Query("skuId") skuId: Int, @Query("type") type: Int): Observable<BaseModel<IntegralVipSkuEntity>>

    @FormUrlEncoded
    @POST("integral/redeemVip")
    fun redeemVip(@Field("userId") userId: Long, @Field("skuId") skuId: Int): Observable<BaseModel<String>>

    /** The sign-in state as the server tells it. */
    data class SignInfo(val type: Int, val signState: Int, val integral: Int, val totalSignNum: Int)
}
