/*
 * Declares two form-encoded POST calls, each sending a group id and a user id. One returns a list
 * of daily-exercise items, and the other returns a single main item that EverydayPriseManager
 * reads.
 */
package com.evdanix.everydayprise.http

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface EverydayPriseHttpApi {
    @FormUrlEncoded
    @POST("practice/g-m-list")
    fun getEverydayPrise(@Field("gid") bazuId: Long, @Field("uid") uerid: Long): Observable<BaseModle<List<HottestEverydayPriceInfo>>>

    @FormUrlEncoded
    @POST("practice/g-cr")
    fun getMainEverydayprice(@Field("uid") userId: Long, @Field("gid") bazuId: Long): Observable<BaseModle<HottestEverydayPriceInfo>>
}
