package com.evdanix.qbank.net;

import com.evdanix.qbank.bean.QbankShareContentVo;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The class server's share settings, as the question bank reads them. */
public interface QbankKTService {
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<QbankShareContentVo> findCommonShareList(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);
}
