/*
 * Downloads a replay's chat history once and caches it as JSON in a per-room text file. startDown
 * builds the cache path and stops if the file already exists. Otherwise it passes a listener to
 * ChatDataPresenter; the listener supplies both ids and writes the received list when it arrives.
 * Failures are ignored.
 */
package unnamed;

import android.content.Context;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessageItem;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class ChatDownTask {
    private String roomId;
    private String vodId;
    private Context context;

    public ChatDownTask(Context context, String roomId, String vodId) {
        this.roomId = roomId;
        this.vodId = vodId;
        this.context = context;
    }

    /**
     * 下载聊天记录并缓存到本地文件
     */
    public void startDown() {
        // The file is named by roomId only, so two replays of the same room share one cache file.
        String path = FileUtils.phoneDir + "duialiving" + File.separator + "0/chatcache" + "/" + roomId + ".txt";
        boolean fileExists = FileUtils.isFileExists(path);
        if (fileExists) {
            return;
        }
        ChatDataContracts.ChatDataListener listener = new ChatDataContracts.ChatDataListener() {
            @Override
            public String getwebcastId() {
                return roomId;
            }

            @Override
            public String getreLiveId() {
                return vodId;
            }

            @Override
            public void chatDataOK(Object object) {
                if (object == null) {
                    return;
                }
                List<VodChatMessageItem> vodChatMessageItems = (List<VodChatMessageItem>) object;
                if (vodChatMessageItems != null && vodChatMessageItems.size() > 0) {
                    String jsonString = new Gson().toJson(vodChatMessageItems);
                    // The file is checked again because the result arrives later and another task
                    // may have written it meanwhile; an existing file is never overwritten.
                    if (!FileUtils.isFileExists(path)) {
                        FileUtils.writeFileFromString(path, jsonString, false);
                    }
                }
            }

            @Override
            public void chatDataFaile(Object object, int code) {

            }
        };
        ChatDataPresenter dataPresenter = new ChatDataPresenter(listener, context);
        dataPresenter.postHttpGetChatData(0);

    }
}
