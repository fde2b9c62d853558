/*
 * Retrofit interface in which each mock exam method posts one form-encoded request to a mockExam
 * path and returns an RxJava Observable of the server's BaseModel wrapper. The last method,
 * mockAiStatistic, instead posts a caller-built RequestBody to statistics/track. The base URL
 * comes from whichever Retrofit instance creates the interface.
 */
package com.evdanix.mock.api;

import com.evdanix.mock.entity.MockExamBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The class server's mock exam calls (MockExamManager.getMockHost), and the AI statistic on the AI host. */
public interface RestClassApi {
    @FormUrlEncoded
    @POST("mockExam/appointment")
    Observable<BaseModel<String>> appointmentMockExam(@Field("userId") int userId, @Field("skuId") int skuId, @Field("classId") int classId);

    @FormUrlEncoded
    @POST("mockExam/saveUserMockExam")
    Observable<BaseModel<String>> saveUserMockExam(@Field("userId") int userId, @Field("wordTypeId") int wordTypeId, @Field("skuId") int skuId);

    /**
     * Returns the same OpenMockExamBean type as getOpenMockExamById, which takes an openExamId
     * instead of word type and sku.
     */
    @FormUrlEncoded
    @POST("mockExam/getOpenMockExam")
    Observable<BaseModel<OpenMockExamBean>> getOpenMockExam(@Field("wordTypeId") int wordTypeId, @Field("userId") int userId, @Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("mockExam/getOpenMockExamById")
    Observable<BaseModel<OpenMockExamBean>> getOpenMockExamById(@Field("openExamId") int openExamId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("mockExam/getOpenMockExamList")
    Observable<BaseModel<List<OpenMockExamListBean>>> getOpenMockExamList(@Field("skuId") int skuId, @Field("wordTypeId") int wordTypeId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("mockExam/getUserMockExamHistory")
    Observable<BaseModel<MockExamBean>> getUserMockExamHistory(@Field("userId") int userId, @Field("skuId") int skuId, @Field("wordTypeId") int wordTypeId);

    @FormUrlEncoded
    @POST("mockExam/getMockExaminations")
    Observable<BaseModel<MockExamBean>> getMockExaminations(@Field("type") int type, @Field("skuId") int skuId, @Field("classId") int classId);

    /**
     * The answer comes back as an Integer inside BaseModel, not as a boolean.
     */
    @FormUrlEncoded
    @POST("mockExam/isShare")
    Observable<BaseModel<Integer>> isShare(@Field("userId") int userId, @Field("classId") int classId);

    @FormUrlEncoded
    @POST("mockExam/saveShareRecord")
    Observable<BaseModel<String>> saveShareRecord(@Field("userId") int userId, @Field("classId") int classId);

    @POST("statistics/track")
    Observable<BaseModel<String>> mockAiStatistic(@Body RequestBody body);
}
