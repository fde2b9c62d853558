/*
 * Receives an emitted event's acknowledgement; IMManager uses it with Boolean results.
 */
package unnamed;

/**
 * 发送ack应答回调
 */
public interface ResponseCallback<T> {
    public void onResponse(T arg);
}
