package com.android.duia.courses.net

import com.android.duia.courses.model.BaseModel
import com.android.duia.courses.model.ClassResultInfo
import com.android.duia.courses.model.GoodsBean
import com.android.duia.courses.model.GoodsDetail
import com.android.duia.courses.model.PublicClassBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The course tabs' server calls (form-encoded POSTs on the class-room API host). */
interface CourseApi {
    @FormUrlEncoded
    @POST("live/findRecent")
    fun getMainPagePublicClassRecent(@Field("skuId") skuId: Int, @Field("day") day: Int,
                                     @Field("userId") userId: Int): Observable<BaseModel<ArrayList<PublicClassBean>>>

    @FormUrlEncoded
    @POST("live/findToday")
    fun getTodayPublicClass(@Field("skuId") skuId: Int, @Field("playType") playType: Int,
                            @Field("userId") userId: Int): Observable<BaseModel<ArrayList<PublicClassBean>>>

    /** type 0 subscribes; the answer is the class's number of subscribers. */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    fun getSubscribeNum(@Field("liveCourseId") liveCourseId: Long, @Field("type") type: Int,
                        @Field("userId") userId: Long): Observable<BaseModel<Int>>

    /** Goods of a sku by course type (0 system classes, 1 special classes, 2 both). */
    @FormUrlEncoded
    @POST("commodity/getGoodsListByType")
    fun getGoodsListByType(@Field("skuId") skuId: Int, @Field("courseType") courseType: Int): Observable<BaseModel<ArrayList<GoodsBean>>>

    @FormUrlEncoded
    @POST("commodity/commodityDetail")
    fun commodityDetail(@Field("comId") comId: Int): Observable<BaseModel<GoodsDetail>>

    /** Places an order and pays it from the user's balance; true when paid, with the order's pay number. */
    @FormUrlEncoded
    @POST("order/payDirectly")
    fun payDirectly(@Field("userId") userId: String, @Field("comId") comId: Int, @Field("couponId") couponId: String,
                    @Field("addressId") addressId: Int, @Field("consignee") consignee: String?,
                    @Field("mobile") mobile: String?, @Field("province") province: String?, @Field("city") city: String?,
                    @Field("area") area: String?, @Field("address") address: String?, @Field("invoice") invoice: String?,
                    @Field("remark") remark: String?, @Field("redPacketId") redPacketId: Int,
                    @Field("promotionId") promotionId: Int, @Field("appVersion") appVersion: String?,
                    @Field("appType") appType: Int, @Field("payType") payType: Int): Observable<BaseModel<Boolean?>>

    @FormUrlEncoded
    @POST("order/payClasses")
    fun payClasses(@Field("userId") userId: String, @Field("payNum") payNum: String): Observable<BaseModel<ClassResultInfo>>
}
