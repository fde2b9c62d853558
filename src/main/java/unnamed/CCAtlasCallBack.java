package unnamed;

/**
 * The result of one class-room call: its value, or the error code and message.
 */
public interface CCAtlasCallBack<T> {
    void onSuccess(T result);

    void onFailure(int errCode, String errMsg);
}
