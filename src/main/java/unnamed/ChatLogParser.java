package unnamed;

import com.bokecc.sskt.base.bean.ChatHistory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the view service's chat log into a ChatHistory, keeping only the entries that are objects.
 */
public final class ChatLogParser {
    private ChatLogParser() {
    }

    public static ChatHistory parse(JSONArray chatLog) {
        JSONArray messages = new JSONArray();
        for (int i = 0; i < chatLog.length(); i++) {
            JSONObject message = chatLog.optJSONObject(i);
            if (message != null) {
                messages.put(message);
            }
        }
        return new ChatHistory(messages);
    }
}
