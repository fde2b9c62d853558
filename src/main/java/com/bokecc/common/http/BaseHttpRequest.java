/*
 * Subclasses supply the common parameters, headers, parsing and delivery. onGet, onPost and
 * startRequest all go through encode, which merges getParams with the call's own map, and then
 * through execute, which runs on a pool shared by every instance. Parsing happens on the worker
 * thread, and only its result crosses to the main looper. The listener is kept on the instance, so
 * a failure reaches the listener of the latest call made on this object.
 */
package com.bokecc.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.HttpRequestListener;

/**
 * One HTTP request of the class SDK: the common parameters of getParams() join the request's
 * own, the call runs off the main thread, parseResponse reads the body there and deliverResult
 * hands the result on on the main thread. A failed connection or a status other than 200 goes to
 * the listener's onRequestFailed with the status (-1 without one).
 */
public abstract class BaseHttpRequest {

    /**
     * Threads are created as needed and reused when idle, so concurrent requests don't queue
     * behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Used for both connecting and reading, so a silent server ends a call after about 15 s in
     * either phase.
     */
    private static final int TIMEOUT_MS = 15000;

    protected Context context;
    protected HttpRequestListener requestListener;

    public BaseHttpRequest() {
    }

    public BaseHttpRequest(Context context) {
        this.context = context;
    }

    /**
     * Sent with every call. encode copies this map first and then adds the call's own params, so a
     * key in both takes the call's value.
     */
    protected Map<String, String> getParams() {
        return new LinkedHashMap<String, String>();
    }

    /** Headers sent with every call of this request (none by default). */
    protected Map<String, String> buildHeaders() {
        return new LinkedHashMap<String, String>();
    }

    protected abstract Object parseResponse(String response) throws Exception;

    protected abstract void deliverResult(Object result);

    /**
     * The query is added after "?", or after "&" when the url already has one. For example, url
     * a?x=1 with {k=v} gives a?x=1&k=v. An empty query leaves the url unchanged.
     */
    protected void onGet(String url, Map<String, Object> params, HttpRequestListener listener) {
        String query = encode(params);
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        execute("GET", full, null, listener);
    }

    /**
     * encode always returns a string, never null, so even without parameters a POST writes a body,
     * possibly empty, with the form content type.
     */
    protected void onPost(String url, Map<String, Object> params, HttpRequestListener listener) {
        execute("POST", url, encode(params), listener);
    }

    /** A request whose method is not named is posted. */
    protected void startRequest(String url, Map<String, Object> params, HttpRequestListener listener) {
        onPost(url, params, listener);
    }

    /**
     * Keeps insertion order with the common parameters first. Entries with a null value are
     * skipped without leaving a stray "&". Keys and values are URL-encoded as UTF-8, so a space
     * becomes "+". For example, {name=a b, n=null, id=3} yields name=a+b&id=3.
     */
    private String encode(Map<String, Object> params) {
        Map<String, Object> all = new LinkedHashMap<String, Object>(getParams());
        if (params != null) {
            all.putAll(params);
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : all.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "utf-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support; the checked exception is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * The listener is stored on the calling thread before the task is queued.
     */
    private void execute(final String method, final String url, final String body, HttpRequestListener listener) {
        this.requestListener = listener;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an exception comes before a status is read, for example a
                // malformed url or a refused connection.
                int status = -1;
                String message;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    conn.setConnectTimeout(TIMEOUT_MS);
                    conn.setReadTimeout(TIMEOUT_MS);
                    // buildHeaders runs on the worker thread, once per call.
                    for (Map.Entry<String, String> h : buildHeaders().entrySet()) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                    // Only POST passes a body. It turns on output and sends the UTF-8 bytes with
                    // the form content type before the status is read.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("utf-8"));
                        out.close();
                    }
                    status = conn.getResponseCode();
                    // Only 200 counts as success. Other 2xx codes, such as 204, go to
                    // onRequestFailed with the server's message.
                    if (status == HttpURLConnection.HTTP_OK) {
                        // An exception thrown by read or parseResponse falls into the catch after
                        // status was already set, so a bad body is reported as a failure with code
                        // 200.
                        final Object result = parseResponse(read(conn.getInputStream()));
                        conn.disconnect();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                deliverResult(result);
                            }
                        });
                        // Returning here keeps the failure post below from running after a
                        // success.
                        return;
                    }
                    message = conn.getResponseMessage();
                    conn.disconnect();
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text "null".
                    message = String.valueOf(e.getMessage());
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copied into final locals so the anonymous Runnable can capture them.
                final int code = status;
                final String msg = message;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read on the main thread at delivery time, so a null
                        // listener drops the failure without notice.
                        if (requestListener != null) {
                            requestListener.onRequestFailed(code, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads 4096-byte chunks until end of stream, then decodes the whole buffer as UTF-8 at once,
     * so a multi-byte character split across two chunks still decodes correctly.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        in.close();
        return buf.toString("utf-8");
    }
}
