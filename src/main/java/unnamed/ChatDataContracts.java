/*
 * Contracts for loading and saving replay chat history: a listener that supplies the room and
 * replay ids and receives the result, a repository for network, offline-file and save operations,
 * and a callback for each load.
 */
package unnamed;

import android.content.Context;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessageItem;

import java.util.ArrayList;

public class ChatDataContracts {

    public interface ChatDataListener {
        String getwebcastId();

        String getreLiveId();

        void chatDataOK(Object data);

        void chatDataFaile(Object data, int code);
    }

    public interface ChatDataRepository {
        void postHttpGetChatData(String webcastId, String reLiveId, Context context, ChatLoadCallback chatLoadCallback);

        void getOffLineChatData(String webcastId, String reLiveId, ChatLoadCallback chatLoadCallback);

        void saveChatData(String fileUrl, ArrayList<VodChatMessageItem> chatItems);
    }

    /**
     * Package-private, unlike the two public interfaces, so only code in this package can
     * implement it; ChatDataRepositoryImpl reports every load through it.
     */
    interface ChatLoadCallback {
        void onSuccess(Object chatItemList);

        void onFaile(Object data);
    }
}
