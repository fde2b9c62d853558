/*
 * Wraps one okhttp Call and turns okhttp's callback into a NetCallback. On a response, the body is
 * read fully into a string and the response is closed before the callback runs. A NetResponse then
 * carries the status code and that text. Failures and responses alike are dropped once the call is
 * cancelled or no callback was given.
 */
package com.bokecc.sskt.base.common.network.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One queued API call on okhttp; cancel() stops it, and a cancelled call reports nothing.
 */
public class ApiCall {
    private final Call call;

    ApiCall(Call call) {
        this.call = call;
    }

    public void enqueue(final NetCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled() && callback != null) {
                    callback.onFailure(ApiCall.this, e);
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                ResponseBody body = response.body();
                String text;
                try {
                    // A missing body becomes the empty string, so callers always get non-null
                    // text.
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    response.close();
                    // A body that fails to read is reported as a failure, through the same cancel
                    // check, instead of as a response.
                    onFailure(c, e);
                    return;
                }
                response.close();
                if (!c.isCanceled() && callback != null) {
                    callback.onResponse(ApiCall.this, new NetResponse(response.code(), text));
                }
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
