/*
 * Connects a ChatDataListener view to a ChatDataRepositoryImpl for chat records. Ids come from the
 * view, and results go back through chatDataOK. Failures go back through chatDataFaile with a
 * code: 1 when the online request fails with a null object, 2 when it fails with one, and 3 for
 * every offline failure.
 */
package unnamed;

import android.content.Context;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessageItem;
import com.evdanix.tool_core.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class ChatDataPresenter {

    private ChatDataContracts.ChatDataRepository chatModel;
    private ChatDataContracts.ChatDataListener chatView;
    private Context context;

    public ChatDataPresenter(ChatDataContracts.ChatDataListener chatView, Context context) {
        this.chatView = chatView;
        this.context = context;
        chatModel = new ChatDataRepositoryImpl();
    }

    public void postHttpGetChatData(int times) {
        chatModel.postHttpGetChatData(chatView.getwebcastId(), chatView.getreLiveId(), context, new ChatDataContracts.ChatLoadCallback() {
            @Override
            public void onSuccess(Object object) {
                chatView.chatDataOK(object);
            }

            @Override
            public void onFaile(Object object) {
                if (object==null){
                    chatView.chatDataFaile(object, 1);
                }else {
                    chatView.chatDataFaile(object, 2);
                }

            }
        });
    }

    public void getOffLineChatData() {
        // The cache file is named after the webcast id: for id "123" the path is ROOT_PATH +
        // "duialiving/0/chatcache/123.txt", with File.separator being "/" on Android.
        String cachePath = FileUtils.ROOT_PATH + "duialiving"
                + File.separator + "0/chatcache/"
                + chatView.getwebcastId() + ".txt";
        // A missing file fails with code 3 without touching the repository, and a read that
        // succeeds with a null object counts as a failure too.
        if (FileUtils.isFileExists(cachePath)){
            chatModel.getOffLineChatData(cachePath, "", new ChatDataContracts.ChatLoadCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (object!=null){
                        chatView.chatDataOK(object);
                    }else {
                        chatView.chatDataFaile(null, 3);
                    }

                }

                @Override
                public void onFaile(Object object) {
                    chatView.chatDataFaile(null, 3);
                }
            });
        }else {
            chatView.chatDataFaile(null, 3);
        }
    }

    /**
     * 向文件中进行文件的存储
     * @param path
     * @param items
     */
    public void saveChatData(String path, ArrayList<VodChatMessageItem> items){
        chatModel.saveChatData(path, items);
    }

}
