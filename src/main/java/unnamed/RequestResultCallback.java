/*
 * Receives each request's parsed result, or its failure code and message.
 */
package unnamed;

/**
 * 目的：请求结果回调
 */
public interface RequestResultCallback<T> {
    void onSuccess(T data);
    void onFailure(int errorCode, String errorMsg);
}
