/*
 * Declares the Retrofit endpoints for open classes and share content. Each method sends
 * form-encoded POST fields and returns an RxJava Observable of a BaseModel wrapper, which callers
 * compose with RxSchedulers and then subscribe to. The two find endpoints each come as a pair that
 * differs only by an extra userId field. Callers pick the overload from the login state.
 */
package unnamed;

import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * On getOpenClassNum, the type field chooses between reserving and cancelling. The presenters
 * treat 0 as reserve and parse the String body as the new reservation count.
 */
public interface OpenClassApi {
    /**
     * 预约，取消预约
     */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<BaseModel<String>> getOpenClassNum(@Field("liveCourseId") long liveCourseId, @Field("type") int type, @Field("userId") long userId);

    /**
     * 获取当天公开课
     * @param skuId 产品id
     * @param playType 播放类型
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayOpenClasses(@Field("skuId") int skuId, @Field("playType") int playType);
    /**
     * Logged-in variant of the overload above. Here userId is an int, so callers narrow the long
     * user id with a cast.
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayOpenClasses(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") int userId);

    /**
     * 获取最近的公开课
     * @param skuId 产品id
     * @param day 获取多少天内的数据
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentOpenClasses(@Field("skuId") int skuId, @Field("day") int day);
    /**
     * Logged-in variant. RecentNoticeRepository always passes 7 as the day window.
     */
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentOpenClasses(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") int userId);

    /**
     * @return 分享内容
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<BaseModel<ShareContentEntity2>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);
}
