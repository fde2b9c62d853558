/*
 * Declares form-encoded Retrofit POST calls to the ketang service for share configuration, user
 * info lookup and update, and the phone verification code flow, each returning an RxJava
 * Observable.
 */
package com.evdanix.duiba.luntan.http

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.sendtopic.entity.KeTangUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyCodeResult

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import unnamed.VoicePlayShareInfo

/**
 * Every path here starts with a slash, so Retrofit resolves it against the host root of the base
 * URL the holder passes in and drops any path that base URL has. Several Kotlin parameter names
 * differ from the wire names: type is sent as mobileConfirm in updateUserInfo and as sendType in
 * sendVerifyCode.
 */
interface KeTangHttpApi {

    /**
     * 获取共享配置信息
     */
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    fun getShareConfig(@Field("appType") apptype: Int,
                       @Field("shareTypeId") sharetype: Int): Observable<BaseModle<VoicePlayShareInfo>>

    /**
     * 更改【我要评论】手机号状态
     */
    @FormUrlEncoded
    @POST("/users/updateUserInfo")
    fun updateUserInfo(@Field("userId") userId: Int,
                       @Field("mobileConfirm")  type: Int): Observable<BaseModle<String>>

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("/phone/checkVerifyCode")
    fun checkVerifyCode(@Field("phone") phone: String,
                        @Field("code") code: String,
                        @Field("verifyCodeType") verifyCodeType: Int): Observable<BaseModleNoinfo>
    /**
     * 我要评论------获得验证码
     */
    @FormUrlEncoded
    @POST("/phone/sendVerifyCode")
    fun sendVerifyCode(@Field("phone") phone: String,
                       @Field("sendType") type: Int,
                       @Field("verifyCodeType")  verifyCodeType: Int): Observable<BaseModle<VerifyCodeResult>>

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("/users/getUserInfo")
    fun  getUserInfo(@Field("userId") userId: Int): Observable<BaseModle<KeTangUserInfo>>
}
