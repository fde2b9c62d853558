package com.evdanix.duiba.luntan.http

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The forum's API on HttpUrlUtils.getBaseUrl() (LuntanApiHolder.forumHttpApi). Paths follow the
 * server's short form ("goods/g-list": get the goods list); fields use its short keys (uid user,
 * tid topic, gid group, mid last id already loaded, len page length, t type).
 */
interface TopicListHttpConstants {

    /** The gifts of one goods type, after the id mid; len -1 gives all. */
    @FormUrlEncoded
    @POST("goods/g-list")
    fun getGoodsListWithGoodsType(@Field("uid") userId: Long,
                                  @Field("t") goodsType: Int,
                                  @Field("mid") minId: Long,
                                  @Field("len") length: Int): Observable<BaseModle<List<GoodsDetail>>>

    /** The user's profile with the points balance. */
    @FormUrlEncoded
    @POST("user/g-u")
    fun getUserIntegral(@Field("uid") userId: Long): Observable<BaseModle<UserIntegral>>

    /** Gives the gift goodsId to the topic's author; resInfo is the giver's balance after it. */
    @FormUrlEncoded
    @POST("goods/reward")
    fun rewardsTopic(@Field("uid") userId: Long,
                     @Field("tid") topicId: Long,
                     @Field("gsid") goodsId: Long): Observable<BaseModle<Int>>

    companion object {
        /** The client type the forum sends with a reply (cl). */
        const val CLINT_ID_ANDROID = 2
    }
}
