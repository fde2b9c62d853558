/*
 * Logs the method and URL at debug level before the call, and the status, URL and elapsed time
 * once the rest of the chain returns; an IOException from the chain skips the second log.
 */
package com.evdanix.signature;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and address, and the answer's status and time.
 */
public class RequestLogInspector implements Interceptor {
    private static final String TAG = "RequestLogInspector";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Dividing nanoseconds by 1,000,000 gives whole milliseconds, e.g. 2,500,000 ns logs 2ms.
        Log.d(TAG, response.code() + " " + request.url() + " " + (System.nanoTime() - start) / 1000000 + "ms");
        return response;
    }
}
