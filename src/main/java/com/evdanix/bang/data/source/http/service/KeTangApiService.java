package com.evdanix.bang.data.source.http.service;

import com.evdanix.bang.entity.bean.MockState;
import com.evdanix.bangcore.http.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The course (ketang) server's requests; the Domain-Name header sends them to its address
 * (RetrofitUrlManager domain KETANG_HEADER).
 */
public interface KeTangApiService {

    @FormUrlEncoded
    @Headers("Domain-Name: KETANG_HEADER")
    @POST("mockExam/getMockState")
    Observable<BaseResponse<MockState>> getMockState(@Field("skuId") long skuId);
}
