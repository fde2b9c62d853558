/* Stand-in for the Meiqia chat SDK's callback of a message list, under the name its caller imports: see com.meiqia.core.MQManager. */
package unnamed;

import java.util.List;

public interface MessageListCallback {
    void onSuccess(List<ChatMessage> messages);

    void onFailure(int code, String message);
}
