/*
 * The set-up callback of two SDKs that the callers import under this one name: the Meiqia chat SDK's (onSuccess with
 * the client id, onFailure; see com.meiqia.meiqiasdk.util.MQConfig) and the Zego live SDK's (onInitSDK with the result
 * code, 0 for success). Each caller overrides the methods of its own SDK.
 */
package unnamed;

public interface InitCallback {
    default void onSuccess(String clientId) {
    }

    default void onFailure(int code, String message) {
    }

    default void onInitSDK(int errorCode) {
    }
}
