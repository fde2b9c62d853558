/*
 * Retrofit endpoints for the open-course detail screen. Each sends form-encoded POST fields and
 * returns an Observable of a BaseModel. The reservation call hits the same path and fields as
 * OpenClassApi.getOpenClassNum.
 */
package unnamed;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The uuid parameter is sent under the userId field name.
 */
public interface OpenCourseApi {
    /**
     * 获取公开课详情
     * @param liveId 直播id
     * @param uuid 用户id
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST("live/getOpenInfo")
    Observable<BaseModel<OpenCourseInfoEntity>> getOpenCourseInfo(@Field("liveId") long liveId, @Field("userId") long uuid);

    /**
     *  公开课预约，取消预约
     */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<BaseModel<String>> getOpenClassNum(@Field("liveCourseId") long liveCourseId, @Field("type") int type, @Field("userId") long userId);
}
