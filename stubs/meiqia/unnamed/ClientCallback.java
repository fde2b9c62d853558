/* Stand-in for the Meiqia chat SDK's callback of setting the current client, under the name its caller imports: see com.meiqia.core.MQManager. */
package unnamed;

public interface ClientCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
