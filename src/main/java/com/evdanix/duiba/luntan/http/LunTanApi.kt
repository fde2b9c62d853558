package com.evdanix.duiba.luntan.http

import com.evdanix.duiabang.bean.PriticeRank
import com.evdanix.duiabang.bean.RankSelfInfo
import com.evdanix.duiabang.bean.ShopBean
import com.evdanix.duiabang.sku.bean.SkuDetailInfo
import com.evdanix.duiabang.sku.bean.SkuInfo
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.duiba.luntan.reply.bean.ScoreBean
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Calls made from Kotlin take their default arguments from SkuHelper at call time.
 */
interface LunTanApi {


    /**
     * 添加记录接口
     */
    @FormUrlEncoded
    @POST("topic/pushClickRecord")
    fun ClickAdd(@Field("groupId") groupId: Int = SkuHelper.GROUP_ID): Observable<BaseModle<String>>


    /**
     * 轮播列表接口
     */
    @FormUrlEncoded
    @POST("appBanner/getAppBanner")
    fun getLunTanAdv(@Field("skuId") bazuId: Long,
                     @Field("appType") appType: Int,
                     @Field("position") position: Int,
                     @Field("platform") platform: Int = 1
    ): Observable<BaseModle<HottestAdvertiseInfo>>


    /**
     * 获取教材和专区信息
     */
    @FormUrlEncoded
    @POST("/api/individualStudy/initBookOrPrefectureData")
    fun getTextBookArea(@Field("userId") userId: Long,
                        @Field("skuId") skuId: Int,
                        @Field("appType") appType: Int,
                        @Field("commodityId") commodityId: String

    ): Observable<BaseModle<TextbookAreaInfo>>


    /**
     * 推送话题接口
     */
    @FormUrlEncoded
    @POST("topic/push")
    fun getTip(@Field("skuId") skuId: Int = SkuHelper.SKU_ID_CURRENT, @Field("groupId") groupId: Int = SkuHelper.GROUP_ID): Observable<BaseModle<TopicGeneral>>



    /** The subjects (SKU groups) of an app type; cached under this path and "at". */
    @FormUrlEncoded
    @POST("duiba/g-gps-app")
    fun getBangSku(@Field("at") appType: Int): Observable<BaseModle<List<SkuInfo>>>

    /** One subject group's detail; cached under this path and "gid". */
    @FormUrlEncoded
    @POST("duiba/g-gp")
    fun getBangSkuDetail(@Field("gid") groupId: Int): Observable<BaseModle<SkuDetailInfo>>

    /** Records a points task (type) the user has done. */
    @FormUrlEncoded
    @POST("score/addTaskScore")
    fun addScoreStatus(@Field("userId") userId: Long, @Field("type") type: Int): Observable<BaseModleNoinfo>

    /** The user's points tasks of the day. */
    @FormUrlEncoded
    @POST("score/getTaskScore")
    fun getScoreStatus(@Field("userId") userId: Long): Observable<BaseModle<ScoreBean>>

    /** Changes the user's stars of the old question bank (starNum) into points; type is the points task. */
    @FormUrlEncoded
    @POST("score/starsChangeScore")
    fun StarsCHangeJf(@Field("userId") userId: Int, @Field("appType") appType: Int, @Field("type") type: Int,
                      @Field("starNum") starNum: Int): Observable<BaseModleNoinfo>

    /** The main page's adverts of a subject group, for the app type and version. */
    @FormUrlEncoded
    @POST("ad/g-new-ads")
    fun getMainAdv(@Field("gid") groupId: Long, @Field("at") appType: Int,
                   @Field("version") version: String): Observable<BaseModle<List<HottestAdvertiseInfo>>>

    /** Today's daily practice of the user in the subject group. */
    @FormUrlEncoded
    @POST("practice/g-cr")
    fun getMainEverydayprice(@Field("uid") userId: Long, @Field("gid") groupId: Long): Observable<BaseModle<HottestEverydayPriceInfo>>

    /** The advert at a position of the subject's pages. */
    @FormUrlEncoded
    @POST("adv/getAdByPosition")
    fun getMineAdv(@Field("skuId") skuId: Int, @Field("appType") appType: Int,
                   @Field("position") position: Int): Observable<BaseModle<HottestAdvertiseInfo>>

    /** The main page's shop entrance. */
    @POST("shop/getShopEntrance")
    fun getShopListEntrance(): Observable<BaseModle<ShopBean>>

    /** The first len places of a daily practice paper's ranking. */
    @FormUrlEncoded
    @POST("practice/getPraticeRank")
    fun getPraticeRank(@Field("paperId") paperId: String, @Field("len") len: Int): Observable<BaseModle<List<PriticeRank>>>

    /** The user's own place in a daily practice paper's ranking, with their accuracy and time. */
    @FormUrlEncoded
    @POST("practice/getSelfRank")
    fun getSelfRankDetile(@Field("paperId") paperId: Long, @Field("uid") userId: Int): Observable<BaseModle<RankSelfInfo>>
}
