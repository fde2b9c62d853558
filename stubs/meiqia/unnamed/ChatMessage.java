/* Stand-in for the Meiqia chat SDK's chat message, under the name its caller imports: see com.meiqia.core.MQManager. No message arrives here. */
package unnamed;

public class ChatMessage {
}
