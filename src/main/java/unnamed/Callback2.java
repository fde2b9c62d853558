package unnamed;

/**
 * The result of one class-room call: its value, or the error code and message.
 */
public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure(int errCode, String errMsg);
}
