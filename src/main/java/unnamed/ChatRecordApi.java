/*
 * Declares one form-encoded POST to getAllGSChatInfo that sends webcastId and reLiveId as fields
 * and expects an ApiResult wrapping a VodChatMessage.
 */
package unnamed;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChatRecordApi {
    @FormUrlEncoded
    @POST("getAllGSChatInfo")
    Call<ApiResult<VodChatMessage>> getvodRecordChatData(@Field("webcastId") String webcastId,
                                                         @Field("reLiveId") String reLiveId);
}
