/*
 * Starts the chat-record request against the "appMsg/" path asynchronously, so the given callback
 * receives the result on completion, and returns the Call so the caller can cancel it.
 */
package unnamed;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessage;

import retrofit2.Call;

public class ChatRecordRepository {

    public Call<ApiResult<VodChatMessage>> getvodRecordChatData(String webcastId, String reLiveId,
                                                                ApiResultCallback<ApiResult<VodChatMessage>> callBack) {
        Call<ApiResult<VodChatMessage>> call = ApiServiceFactory.getEService("appMsg/")
                .getvodRecordChatData(webcastId,
                        reLiveId);
        call.enqueue(callBack);
        return call;
    }

}
