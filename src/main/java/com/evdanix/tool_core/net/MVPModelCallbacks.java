package com.evdanix.tool_core.net;

/**
 * What a model hands back to its presenter: the payload on success, the envelope when the server
 * refused (state != 0), the throwable when the call itself failed.
 */
public interface MVPModelCallbacks<T> {
    void onSuccess(T t);

    void onException(BaseModel model);

    void onError(Throwable throwable);
}
