/*
 * Loads and stores replay chat history. A network load takes the response's item list and, when it
 * is non-empty, hands it to a background task. That task rewrites each item's time as an offset
 * from the response start time, normalizes the message markup, sorts by time and returns the list
 * to the callback on the main thread. An offline load reads a JSON file in the background, parses
 * it and sorts it the same way. A save serializes a list to JSON and writes it to a file in the
 * background. Missing or empty results reach the callback as null.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessage;
import com.evdanix.downtool.gensee.downchat.castchatbiz.vod.VodChatMessageItem;
import com.evdanix.duiadown.R;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ChatDataRepositoryImpl implements ChatDataContracts.ChatDataRepository {
    /**
     * Both fields are overwritten by every network response, so overlapping requests on one
     * instance replace each other's data.
     */
    private VodChatMessage vodChatMessage;//网络请求到的聊天数据实体类
    private ArrayList<VodChatMessageItem> chatItems;//历史聊天消息

    /**
     * 网络请求聊天数据
     */
    @Override
    public void postHttpGetChatData(String webcastId, String reLiveId, final Context context, final ChatDataContracts.ChatLoadCallback callback) {
        // A new ChatRecordRepository is made per call; the anonymous callback below routes its
        // three outcomes to the ChatLoadCallback.
        ChatRecordRepository chatRecordRepository = new ChatRecordRepository();
        chatRecordRepository.getvodRecordChatData(webcastId, reLiveId, new ApiResultCallback<ApiResult<VodChatMessage>>(context) {
            @Override
            public void onSuccess(ApiResult<VodChatMessage> model) {
                vodChatMessage = model.getResInfo();
                // A response without result info counts as success with no data, not as a failure.
                if (vodChatMessage == null) {
                    callback.onSuccess(null);
                    return;
                }
                chatItems = vodChatMessage.getList_vcmItem();
                String startTime = vodChatMessage.getStartTime();
                // An empty list is reported the same way, so callers must handle onSuccess(null).
                if (chatItems == null || chatItems.size() == 0) {
                    callback.onSuccess(null);
                    return;
                }
                // The time shift and sort run off the main thread; the callback is then called
                // from onPostExecute on the main thread.
                new ChatTimeShiftTask(chatItems, startTime, context, callback).execute();
            }

            @Override
            public void onException(ApiResult exceptionResponse) {
                // Exception responses pass the response object on, while plain failures below pass
                // null, so onFaile's argument may be null.
                callback.onFaile(exceptionResponse);
            }

            @Override
            public void onFailure() {
                callback.onFaile(null);
            }
        });
    }

    /**
     * 获取离线聊天数据
     */

    @Override
    public void getOffLineChatData(String webcastId, String reLiveId, ChatDataContracts.ChatLoadCallback callback) {
        // The webcastId is handed to the task as the path of the file to read and reLiveId as its
        // key; the result, which may be null, goes to onSuccess.
        new ChatLoadTask(webcastId, reLiveId, callback).execute();

    }

    /**
     * 保存聊天数据
     */
    @Override
    public void saveChatData(String filePath, final ArrayList<VodChatMessageItem> chatItems) {
        try {
            // Any exception from starting the task is swallowed here; errors inside the task are
            // only logged.
            new ChatSaveTask(filePath, chatItems).execute();
        } catch (Exception e) {

        }
    }

    /**
     * 保存聊天数据的异步线程
     */
    private class ChatSaveTask extends AsyncTask<Integer, Integer, Object> {
        String filePath;
        ArrayList<VodChatMessageItem> chatItems;

        public ChatSaveTask(String filePath, ArrayList<VodChatMessageItem> chatItems) {
            this.filePath = filePath;
            this.chatItems = chatItems;
        }

        @Override
        protected Object doInBackground(Integer... params) {
            return writeChatToFile(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            publishSaveProgress(values);
        }

        protected void publishSaveProgress(Integer... values) {

        }

        @Override
        protected void onPostExecute(Object chatItemList) {

        }

        /**
         * 保存聊天数据的异步任务
         */
        protected Object writeChatToFile(Integer... params) {
            try {
                Gson gson = new Gson();
                String chatDates = gson.toJson(chatItems);
                // The whole list is serialized at once; a failure in Gson or in the write is
                // logged and the task returns null, and no callback reports the outcome.
                FileUtils.writeFileFromString(filePath, chatDates, false);
            } catch (Exception e) {
                Log.e("VODFragmentModel", "有肯能tojson失败");
            }
            return null;
        }
    }

    /**
     * 获取离线聊天的异步线程
     */
    private class ChatLoadTask extends AsyncTask<Integer, Integer, Object> {

        String filePath;
        String key;
        ChatDataContracts.ChatLoadCallback callback;

        @Override
        protected Object doInBackground(Integer... params) {
            return readChatFromFile(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            publishLoadProgress(values);

        }

        protected void publishLoadProgress(Integer... values) {

        }

        @Override
        protected void onPostExecute(Object chatItemList) {
            callback.onSuccess(chatItemList);
        }

        public ChatLoadTask(String filePath, String key, ChatDataContracts.ChatLoadCallback callBack) {
            this.filePath = filePath;
            this.key = key;
            this.callback = callBack;

        }

        /**
         * 获取聊天数据的异步任务
         */
        protected ArrayList<VodChatMessageItem> readChatFromFile(Integer... params) {
            String chatJsonDate = FileUtils.readFile2String(filePath, "");
            Gson gson = new Gson();
            ArrayList<VodChatMessageItem> chatDTOs = null;
            try {
                // The TypeToken keeps the element type, so Gson builds VodChatMessageItem objects
                // instead of maps; a parse exception leaves chatDTOs null and is logged.
                chatDTOs = gson.fromJson(chatJsonDate, new TypeToken<List<VodChatMessageItem>>() {
                }.getType());
            } catch (Exception e) {
                Log.e("OffLineChatDataBiz", "json 解析错误，有可能是聊天记录不正规,或者数据太大造成oom" + e.toString());
            }
            // Only non-empty lists are sorted; null or empty lists are returned as they are and
            // still reach onSuccess.
            if (chatDTOs != null && chatDTOs.size() > 0) {
                return sortByOrde(chatDTOs);
            } else {
                return chatDTOs;
            }
        }

    }

    /**
     * 调整聊天时间并格式化消息的异步线程
     */
    private class ChatTimeShiftTask extends AsyncTask<Integer, Integer, Object> {
        ArrayList<VodChatMessageItem> chatItems;
        String startTime;
        Context context;
        ChatDataContracts.ChatLoadCallback callback;

        @Override
        protected Object doInBackground(Integer... params) {
            return shiftAndSortChat(params);
        }

        protected void publishShiftProgress(Integer... values) {
        }

        @Override
        protected void onPostExecute(Object chatItemList) {
            callback.onSuccess(chatItemList);
        }

        public ChatTimeShiftTask(ArrayList<VodChatMessageItem> chatItems, String startTime, Context context, ChatDataContracts.ChatLoadCallback callback) {
            this.chatItems = chatItems;
            this.startTime = startTime;
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            publishShiftProgress(values);
        }

        /**
         * 调整聊天时间并格式化消息的异步任务
         */
        protected ArrayList<VodChatMessageItem> shiftAndSortChat(Integer... params) {
            // Works on the list given at construction and changes its items in place.
            return iteratorRemove(chatItems, startTime, context);
        }
    }

    /**
     * 将聊天时间换算为相对开始时间的偏移，格式化消息内容，然后按时间排序
     */
    public ArrayList<VodChatMessageItem> iteratorRemove(ArrayList<VodChatMessageItem> countData, String startTime, Context context) {
        // Every item is changed in place: its time is shifted, its message normalized and its
        // chatType set to 0, then the whole list is sorted and returned. startTime and every item
        // time must parse as a long, or Long.parseLong throws.
        Iterator it = countData.iterator();
        while (it.hasNext()) {
            VodChatMessageItem vodChatMessageItem = (VodChatMessageItem) it.next();
            // Only items at or after the start are shifted; earlier ones keep their absolute time.
            // For example, start 1000 and item time 1500 give 500, while item time 900 stays 900.
            if (Long.parseLong(startTime) <= Long.parseLong(vodChatMessageItem.getTime())) {
                Long newtime = Long.parseLong(vodChatMessageItem.getTime()) - Long.parseLong(startTime);
                vodChatMessageItem.setTime(String.valueOf(newtime));
            }

            String msg = vodChatMessageItem.getMsg();
            // Bare text is wrapped in a span so that the exact matches below, such as
            // <span>1</span>, see one shape. Text that already holds span in either case is left
            // as it is.
            if (!msg.contains("span") && !msg.contains("SPAN")) {
                msg = "<span>" + msg + "</span>";
            }

            // A fixed name-and-icon span is removed wherever it appears in the message.
            String str = "<span class=" + '"' + "name" + '"' + ">" + "<img src='/resources/common/images/index/vip-icon.png' width='15'style='position:relative;top:3px;' />" + "：" + "</span>";
            if (msg.contains(str)) {
                msg = msg.replace(str, "");
            }
            // Escaped angle brackets become real ones, so markup that arrives escaped can equal
            // the literal patterns below.
            if (msg.contains("&lt;") || msg.contains("&gt;")) {
                msg = msg.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
            }
            // These checks run in order on the current msg. A message that is only 1 or 2 inside a
            // plain span is replaced with the liaotiankou1 or liaotiankou2 string resource; for
            // example, a raw 1 becomes <span>1</span> above and then the liaotiankou1 text here.
            if (msg.equals("<span>1</span>") || msg.equals("<SPAN>1</SPAN>")) {

                msg = context.getResources().getString(R.string.liaotiankou1);
            }
            if (msg.equals("<span>2</span>") || msg.equals("<SPAN>2</SPAN>")) {

                msg = context.getResources().getString(R.string.liaotiankou2);
            }
            if (msg.equals("<span class=" + '"' + "live-chat-text" + '"' + ">" + "1" + "</span>")) {

                msg = context.getResources().getString(R.string.liaotiankou1);
            }

            // The contains check replaces the whole message, not just the span, when a
            // live-chat-text span holding 1 appears anywhere in it; the next block does the same
            // for 2.
            if (msg.equals("1") || msg.contains("<span class=" + '"' + "live-chat-text" + '"' + ">" + "1" + "</span>")) {
                msg = context.getResources().getString(R.string.liaotiankou1);
            }
            if (msg.equals("2") || msg.contains("<span class=" + '"' + "live-chat-text" + '"' + ">" + "2" + "</span>")) {
                msg = context.getResources().getString(R.string.liaotiankou2);
            }
            vodChatMessageItem.setMsg(msg);
            // Every item is marked chat type 0 whatever its content.
            vodChatMessageItem.setChatType(0);
        }

        countData = sortByOrde(countData);
        return countData;
    }

    /**
     * 聊天数据排序
     */
    private ArrayList<VodChatMessageItem> sortByOrde(ArrayList<VodChatMessageItem> countData) {
        // Sorts ascending by numeric time, so 90 comes before 100, unlike in a string sort.
        // Collections.sort is stable, so items with equal times keep their earlier order.
        Collections.sort(countData, new Comparator<VodChatMessageItem>() {
            @Override
            public int compare(VodChatMessageItem d1, VodChatMessageItem d2) {
                if (Long.parseLong(d1.getTime()) > Long.parseLong(d2.getTime())) {
                    return 1;
                } else if (Long.parseLong(d1.getTime()) < Long.parseLong(d2.getTime())) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return countData;
    }
}
