/*
 * Retrofit declarations of the live-course endpoints. Each one sends its arguments as form fields
 * in a POST. All return an RxJava Observable of a BaseModle wrapper except subscribeLiving, which
 * returns a Call.
 */
package unnamed;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveService {
    /**
     * Same path as the two-argument overload below, with an extra playType field.
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModle<List<OpenLive>>> getTodayLiving(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModle<List<OpenLive>>> getTodayLiving(@Field("skuId") int skuId, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModle<List<OpenLive>>> getRecentLiving(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") long userId);

    @FormUrlEncoded
    @POST("live/findLivePlayBack")
    Observable<BaseModle<List<OpenLive>>> getRecordLiving(@Field("skuId") int skuId, @Field("page") int page);

    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Call<BaseModle<Integer>> subscribeLiving(@Field("liveCourseId") int id, @Field("type") int type, @Field("userId") long userId);


    /**
     * Same endpoint as subscribeLiving, but sends no userId field and returns an Observable.
     */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<BaseModle<Integer>> subscribeLivingRx(@Field("liveCourseId") int id, @Field("type") int type);
}
