/*
 * Retrofit declarations for push-message calls, each a form-encoded POST returning an RxJava
 * Observable of the server's BaseModel wrapper. They check which message ids are still valid,
 * record a click by type and id, and fetch the newest message for an app type, SKU and VIP flag.
 */
package unnamed;

import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 极光推送接口
 */

public interface JpushApi {
    /**
     * 根据id判断极光推送信息的有效性
     */
    @FormUrlEncoded
    @POST("appJpushMessage/checkIdsValidity")
    Observable<BaseModel<Integer[]>> getJpushAble(@Field("ids") String ids);

    @FormUrlEncoded
    @POST("common/setClickCount")
    Observable<BaseModel<String>> setClickCount(@Field("type") int type, @Field("id") long id);

    @FormUrlEncoded
    @POST("appJpushMessage/getNewPushMessage")
    Observable<BaseModel<JpushMessageEntity>> getJpushMessage(@Field("appType") int appType, @Field("skuId") int skuId, @Field("vipFlag") int vipFlag);
}
