/*
 * Declares Retrofit endpoints for course lists, coupons, share configuration and a payment-success
 * notice. Every call posts form-encoded fields and returns an RxJava Observable of a BaseModle
 * wrapper, so no request is sent until something subscribes.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.duiabang_core.bean.CouponInfo
import com.evdanix.duiba.duiabang_core.bean.CourseList

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paths that start with a slash resolve from the host root, while the two discount paths resolve
 * relative to the path of the base URL.
 */
interface BangApi {

    /**
     * 获取课程列表
     */
    @FormUrlEncoded
    @POST("/appVideo/findCourseList")
    fun findCourseList(@Field("appType") apptype: Int,
                       @Field("skuId") sku: Int): Observable<BaseModle<List<CourseList>>>

    /**
     * 获取优惠券
     */
    @FormUrlEncoded
    @POST("discount/sendDiscount")
    fun getCouponData(@Field("userId") userId: Long,
                      @Field("appType") apptype: Int,
                      @Field("skuId") sku: Int): Observable<BaseModle<CouponInfo>>

    /**
     * 获取我的优惠券
     */
    @FormUrlEncoded
    @POST("discount/getMaxDiscount")
    fun getMineCouponData(@Field("userId") userId: Long,
                          @Field("appType") apptype: Int,
                          @Field("skuId") sku: Int): Observable<BaseModle<CouponInfo>>

    /**
     * 获取分享信息
     */
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    fun getShareConfig(
            @Field("appType") apptype: Int,
            @Field("shareTypeId") sharetype: Int
    ): Observable<BaseModle<VoicePlayShareInfo>>

    /**
     * The sku parameter is sent under the field name areaId, and the response body comes back as a
     * BaseModle of String.
     */
    @FormUrlEncoded
    @POST("/area/startUpArea")
    fun setPaySuccess(
            @Field("userId") userId: Long,
            @Field("areaId") sku: Int
    ): Observable<BaseModle<String>>

}
