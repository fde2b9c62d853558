/*
 * Declares the older recitation server's endpoints for Retrofit; ApiClientHolder.oldQbankService
 * supplies the implementation. Every call posts a map as a JSON body, adds t as a query parameter,
 * and returns an RxJava Observable of an OldQbankBaseModle wrapper. With the RxJava2 adapter the
 * request is only sent when that Observable is subscribed.
 */
package com.evdanix.qbank.net;

import com.evdanix.qbank.bean.EmptyVo;
import com.evdanix.qbank.bean.OldQbankBaseModle;
import com.evdanix.qbank.bean.recite.AiCollectListVo;
import com.evdanix.qbank.bean.recite.AiExampointListVo;
import com.evdanix.qbank.bean.recite.ReciteCollectASVo;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The older question bank services (AI exam point recitation); t is the caller's timestamp, against caching. */
public interface OldQbankService {
    @POST("tkai/exampoint/list")
    Observable<OldQbankBaseModle<AiExampointListVo>> getAiExampointList(@Query("t") String t, @Body HashMap<String, Object> map);

    /**
     * The collected and remembered lemma lists share AiCollectListVo and differ only in path; the
     * two recite calls below pair the same way with ReciteCollectASVo.
     */
    @POST("tkai/lemma/collected")
    Observable<OldQbankBaseModle<AiCollectListVo>> getLammaByAppCollect(@Query("t") String t, @Body HashMap<String, Object> map);

    @POST("tkai/lemma/remembered")
    Observable<OldQbankBaseModle<AiCollectListVo>> getLammaByAppRember(@Query("t") String t, @Body HashMap<String, Object> map);

    @POST("tkai/recite/collected")
    Observable<OldQbankBaseModle<ReciteCollectASVo>> getReciteByAppCollect(@Query("t") String t, @Body HashMap<String, Object> map);

    @POST("tkai/recite/remembered")
    Observable<OldQbankBaseModle<ReciteCollectASVo>> getReciteByAppRember(@Query("t") String t, @Body HashMap<String, Object> map);

    /**
     * Both update calls answer with EmptyVo, so callers get nothing back but the wrapper itself.
     */
    @POST("tkai/lemma/collect")
    Observable<OldQbankBaseModle<EmptyVo>> updateLemmaByCollect(@Query("t") String t, @Body HashMap<String, Object> map);

    @POST("tkai/lemma/remember")
    Observable<OldQbankBaseModle<EmptyVo>> updateLemmaByRember(@Query("t") String t, @Body HashMap<String, Object> map);
}
