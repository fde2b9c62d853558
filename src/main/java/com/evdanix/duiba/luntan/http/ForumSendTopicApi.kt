/*
 * Declares the Retrofit endpoints for publishing forum topics and replies and for reporting a
 * successful share, each returning an RxJava Observable of the server's wrapper model. Topic
 * publishing has four variants on the same topic/publish path, chosen by which media the post
 * carries: images with audio, images only, audio only, or text only. The multipart variants send
 * their plain fields through a query map, while the text-only and share calls send form fields.
 */
package com.evdanix.duiba.luntan.http

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

interface ForumSendTopicApi {

    /**
     *文字和图片的发布
     */
    @Multipart
    @POST("topic/publish")
    fun sendTopic(@QueryMap map: Map<String,String>, @Part files: List<MultipartBody.Part>,
                  @Part("au\"; filename=\"audio.aac") audio: RequestBody): Observable<BaseModle<String>>

    /**
     * Same endpoint as sendTopic without the audio part, for posts that carry images but no
     * recording.
     */
    @Multipart
    @POST("topic/publish")
    fun sendTopicOnlyPic(@QueryMap map: Map<String, String>, @Part files: List<MultipartBody.Part>): Observable<BaseModle<String>>


    /**
     * The part name string closes the name quote and adds a filename, so the audio goes out as
     * part au with filename audio.aac; every audio part in this interface uses the same trick.
     */
    @Multipart
    @POST("topic/publish")
    fun sendTopicOnlyAudio(@QueryMap map: Map<String, String>, @Part("au\"; filename=\"audio.aac") audio: RequestBody): Observable<BaseModle<String>>

    /**
    文字的发布
     */
    @FormUrlEncoded
    @POST("topic/publish")
    fun sendTopicOnlyText(@Field("uid") userId: Long,
                          @Field("gid") groupId: Long,
                          @Field("t") topicType: Int,
                          @Field("cid") contentType: Int,
                          @Field("tl") topicTitle: String,
                          @Field("ct") topicContent: String,
                          @Field("s") skuId: Int,
                          @Field("at") app_type: Int,
                          @Field("aus") aus: Int): Observable<BaseModle<String>>



    /**
     * 回复文字和图片的发布
     */
    @Multipart
    @POST("reply/publish")
    fun replyTopic(@QueryMap map: Map<String,String>, @Part files: List<MultipartBody.Part>,
                   @Part("au\"; filename=\"audio.aac") audio: RequestBody?): Observable<BaseModleNoinfo>


    /**
     * 回复 精华话题
     */
    @Multipart
    @POST("st-reply/publish")
    fun replyTopicSpecial(@QueryMap map: Map<String, String>, @Part files: List<MultipartBody.Part>, @Part("au\"; filename=\"audio.aac") audio: RequestBody?): Observable<BaseModleNoinfo>

    /**
     * 分享成功后，返回doubi的回调
     * @param tid 分享的话题id
     * @param uid 分享的用户id
     * @param type 分享的类型
     * @param groupId 默认在sku拿到了
     */
    @FormUrlEncoded
    @POST("/api/topic/share/recode")
    fun shareSuccessAndRecord(@Field("tid") tid: Long,
                              @Field("uid") uid: String,
                              @Field("type") type: Int,
                              @Field("groupId") groupId: Int = SkuHelper.GROUP_ID): Observable<BaseModle<Boolean>>
}
