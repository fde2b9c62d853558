/*
 * Sends HTTP requests asynchronously through one shared OkHttpClient and delivers results to an
 * HttpCallback on the main thread. init must run first, because it builds the client and the
 * main-thread Handler that enqueue and sendHttpStatusMsg depend on. accessNetwork checks
 * connectivity and then dispatches on method and post type to postJson, postFrom or get. Each of
 * these rewrites http: URLs to https, builds a Request and hands it to enqueue. File uploads go
 * through _updateFile, which can wrap the multipart body for progress reporting. enqueue turns
 * network results into numeric status codes, and sendHttpStatusMsg routes them to onSuccessed, to
 * onFailed, or to nothing for cancellations.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import unnamed.LogFacade;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpHelper {


    /**
     * Throwing here blocks instantiation even through reflection; every member is static.
     */
    private OkHttpHelper() {
        throw new UnsupportedOperationException();
    }


    private static final String TAG = OkHttpHelper.class.getSimpleName();

    /**
     * Stays null until init runs; every request made by enqueue goes through this one client.
     */
    private static OkHttpClient client;
    /**
     * Bound to the main looper so that callbacks fired from OkHttp worker threads reach the caller
     * on the UI thread.
     */
    private static Handler mainHandler;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 初始化
     */
    public static void init() {

        // Read, connect and write timeouts are each 10 seconds (10 * 1000 ms).
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        // Registered as a network interceptor, so it rewrites headers on each response that comes
        // from the network.
        b.addNetworkInterceptor(new NoCacheInterceptor());


        // A spec based on MODERN_TLS but limited to TLS 1.2 only.
        ConnectionSpec tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();

        // The list offers the unmodified MODERN_TLS spec first and the TLS 1.2-only spec second;
        // OkHttp considers the specs in list order.
        final ConnectionSpec copiedSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build();
        List<ConnectionSpec> specs = new ArrayList();
        specs.add(copiedSpec);
        specs.add(tlsSpec);
        b.connectionSpecs(specs);

        // Lets OkHttp silently retry a request after a connection-level failure before it reports
        // onFailure.
        b.retryOnConnectionFailure(true);


        client = b.build();

        // 初始化主线程Handler
        mainHandler = new Handler(Looper.getMainLooper());

    }

    /**
     * 请求网络端
     *
     * @param context
     * @param request  HttpRequest
     * @param callback HttpCallback
     * @return Call
     */
    public static Call accessNetwork(Context context, HttpRequest request, HttpCallback callback) {

        // Returns null when offline or when the URL is empty, so callers must null-check before
        // cancelling. Method 2 is sent as POST, with postType 0 sending a JSON body and any other
        // postType sending a form body; every other method value is sent as GET.
        if (NetworkUtil.isNetworkAvailable(context)) {

            if (request.getMethod() == 2) {
                if (request.getPostType() == 0) {
                    return postJson(request, callback);
                } else {
                    return postFrom(request, callback);
                }
            } else {
                return get(request, callback);
            }
        } else {
            // Status 1001 means no network. It reaches the callback later through the main
            // Handler, not synchronously.
            sendHttpStatusMsg(1001, null, "设备没有连接到网络,请检查!!!", callback);

            return null;
        }


    }

    /**
     * @param context  上下文
     * @param callback HttpCallback
     */
    private static void _updateFile(Context context, String url, File file, Map<String, String> paramsMap, final HttpCallback callback,
                                    final ProgressListener progressListener) {

        // 检车参数
        if (TextUtils.isEmpty(url)) {
            // These argument checks throw synchronously, before the network check, instead of
            // reporting through the callback.
            throw new NullPointerException("url is null");
        }
        if (file == null) {
            throw new NullPointerException("file is null");
        }


        // 检测网络状态
        if (NetworkUtil.isNetworkAvailable(context)) {

            // --- create request ---
            MultipartBody.Builder multipartBuilder = null;
            multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);

            // put params
            if (null != paramsMap) {
                // Each map entry becomes a plain text form field that is sent before the file
                // part.
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }

            // put file
            multipartBuilder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), file));


            RequestBody body = null;
            // With no listener the multipart body is sent as is; otherwise it is wrapped so that
            // written bytes are reported.
            if (progressListener == null) {
                body = multipartBuilder.build();
            } else {
                body = ProgressBodies.getBodyWithProgress(multipartBuilder.build(), progressListener);
            }


            // The URL is used unchanged here; unlike the accessNetwork paths, it does not go
            // through getHttpsUrl.
            Request.Builder builder = new Request.Builder().url(url).post(body);


            enqueue(builder.build(), callback);


        } else {
            // Same 1001 no-network report as accessNetwork; nothing is returned to the caller.
            sendHttpStatusMsg(1001, null, "设备没有连接到网络,请检查!!!", callback);
        }

    }

    /**
     * 文件上传 (带进度)
     *
     * @param context  上下文
     * @param callback HttpCallback
     */
    public static void updateFileWithProgress(Context context, String url, File file, Map<String, String> paramsMap, final HttpCallback callback, final ProgressListener progressListener) {
        // Thin wrapper that forwards the caller's progress listener.
        _updateFile(context, url, file, paramsMap, callback, progressListener);
    }

    /**
     * 文件上传 (不带进度)
     *
     * @param context  上下文
     * @param callback HttpCallback
     */
    public static void updateFile(Context context, String url, File file, Map<String, String> paramsMap, final HttpCallback callback) {
        // Passes a null listener, which makes _updateFile skip the progress wrapper.
        _updateFile(context, url, file, paramsMap, callback, null);
    }


    /**
     * https 替换
     *
     * @param url
     * @return
     */
    private static String getHttpsUrl(String url) {
        String httpsUrl;
        if (url.startsWith("https://")) {
            httpsUrl = url;
        } else {
            if (url.startsWith("http:")) {
                httpsUrl = "https" + url.substring(url.indexOf(":"));
            } else {
                httpsUrl = url;
            }

        }

        return httpsUrl;
    }


    /**
     * postFrom
     *
     * @param request
     * @param callback
     */
    private static Call postFrom(HttpRequest request, final HttpCallback callback) {

        // Status 1004 marks a bad URL; the request is not sent.
        if (TextUtils.isEmpty(request.getUrl())) {
            sendHttpStatusMsg(1004, null, "url == null", callback);
            return null;
        }


        // 参数
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Values go through String.valueOf, so a null value is sent as the text "null".
        if (request.getParams() != null && request.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                formBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        FormBody formBody = formBuilder.build();

        // The form body is posted to the https-rewritten URL.
        Request request1 = new Request.Builder()
                .post(formBody)
                .url(getHttpsUrl(request.getUrl()))
                .build();

        return enqueue(request1, callback);

    }

    /**
     * postJson
     *
     * @param request
     * @param callback
     */
    private static Call postJson(HttpRequest request, final HttpCallback callback) {

        // check param
        if (TextUtils.isEmpty(request.getUrl())) {
            sendHttpStatusMsg(1004, null, "url == null", callback);
            return null;
        }
        // 参数
        JSONObject jsonObject = new JSONObject();
        // If put throws JSONException for an entry, that entry is logged and left out, while the
        // remaining entries are still sent.
        if (request.getParams() != null && request.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        // With no params the body is the empty object "{}".
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonObject.toString());
        Request request1 = new Request.Builder()
                .post(body)
                .url(getHttpsUrl(request.getUrl()))
                .build();

        return enqueue(request1, callback);


    }


    /**
     * getWithParams
     *
     * @param request  HttpRequest
     * @param callback HttpCallback
     */
    private static Call get(HttpRequest request, final HttpCallback callback) {

        // 请求网络前,检测参数
        if (TextUtils.isEmpty(request.getUrl())) {
            // An empty URL is reported as 1004 instead of being sent.
            sendHttpStatusMsg(1004, null, "url == null", callback);
            return null;
        }

        // The scheme is rewritten before the query string is added, so the parameters stay
        // attached to the https form.
        String httpsUrl = getHttpsUrl(request.getUrl());

        String completeUrl = null;

        // 拼接参数
        if (request.getParams() != null && request.getParams().size() >= 1) {
            // getCompleteUrl needs a non-empty map, and this size check guarantees one.
            completeUrl = getCompleteUrl(httpsUrl, request.getParams());
        } else {
            completeUrl = httpsUrl;
        }
        // Request.Builder.url throws IllegalArgumentException for an unparseable URL; that error
        // is caught below and reported as 1004 with the exception's message. The request also asks
        // for no-cache.
        try {
            // 构造请求
            Request call = new Request.Builder()
                    .get()
                    .url(completeUrl)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .build();
            return enqueue(call, callback);

        } catch (IllegalArgumentException | NullPointerException e) {
            sendHttpStatusMsg(1004, null, e.getMessage(), callback);
            return null;
        }

    }

    /**
     * 异步请求
     *
     * @param request
     * @param callback
     */
    private static Call enqueue(Request request, final HttpCallback callback) {

        // Requires init to have run, since client is set only there.
        Call call = client.newCall(request);

        // OkHttp runs these callbacks on its own worker threads, which is why every result goes
        // through sendHttpStatusMsg to reach the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A cancelled call is reported as 2001, which sendHttpStatusMsg drops without
                // notifying the callback.
                if (call.isCanceled()) {
                    // 主动取消的请求
                    sendHttpStatusMsg(2001, null, null, callback);
                } else {
                    LogFacade.e(TAG, call.request().toString() + " - " + e.toString());
                    // Any other I/O failure, such as a timeout or a refused connection, is logged
                    // and reported as 1002.
                    sendHttpStatusMsg(1002, null, "请求失败,请重试", callback);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A response can still arrive after cancel; closing it releases the connection
                // before the silent 2001 report.
                if (call.isCanceled()) {
                    // 主动取消的请求
                    response.close();
                    sendHttpStatusMsg(2001, null, null, callback);

                } else {

                    if (response.isSuccessful()) {
                        // A 2xx body is read in full here on the worker thread; string() also
                        // closes the body, so only the text crosses to the main thread.
                        sendHttpStatusMsg(200, response.body().string(), null, callback);
                    } else {
                        // Non-2xx responses are logged with their status message, closed, and
                        // reported as 1003 without the body.
                        LogFacade.e(TAG, "[ " + response.message() + " ]");
                        response.close();
                        sendHttpStatusMsg(1003, null, "响应失败", callback);
                    }
                }

            }
        });

        // Returned so that callers can cancel; a cancelled call then ends in the silent 2001 path.
        return call;
    }

    /**
     * 根据证书创建信任该证书的SSLSocketFactory
     *
     * @param certificates 证书
     */
    private static SSLSocketFactory getSSLSocletFactory(InputStream certificates) {
        // Reads one X.509 certificate from the stream and closes the stream. It stores the
        // certificate in a fresh in-memory keystore under the alias "ca" and builds a TLS socket
        // factory whose trust managers come from that keystore. Any failure is printed and
        // rethrown as a RuntimeException with no message or cause.
        SSLContext sslContext;

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            Certificate certificate = certificateFactory.generateCertificate(certificates);
            certificates.close();


            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null) initialises an empty keystore; setCertificateEntry throws
            // KeyStoreException on a keystore that was never loaded.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", certificate);
            TrustManagerFactory myTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            myTrustManagerFactory.init(keyStore);


            //初始化时传入信任的证书
            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());

            return sslContext.getSocketFactory();
        } catch (Exception e) {

            e.printStackTrace();
            throw new RuntimeException();
        }
    }


    /**
     * 拼接完整url
     *
     * @param url    String
     * @param params RequestParams
     * @return String
     */
    private static String getCompleteUrl(String url, Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();

        // 参数接zhe拼接
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(Uri.encode(String.valueOf(entry.getValue())))
                    .append("&");
        }

        // Removes the trailing "&" left by the loop. This needs at least one entry, because on an
        // empty builder the delete would start at index -1.
        sb.delete(sb.length() - 1, sb.length());

        return url + "?" + sb.toString();

    }


    private static final class NoCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            // The request passes through unchanged; only the response headers are replaced.
            Response response = chain.proceed(chain.request());
            // Then rewrite it.
            return response.newBuilder()
                    .header("Cache-Control", new CacheControl.Builder().noCache().build().toString())
                    .header("Connection", "close")
                    .removeHeader("Pragma")
                    .build();
        }
    }

    /**
     * 发送当前http请求的状态码
     *
     * @param statusCode 状态码
     * @param message    返回消息
     */
    private static void sendHttpStatusMsg(final int statusCode, final String response, final String message, final HttpCallback callback) {

        // Requires init, since mainHandler is null until then. A null callback is ignored. Code
        // 200 goes to onSuccessed with the body, 2001 is dropped, and every other code (1001
        // through 1004) goes to onFailed with its message.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // 检测是否注册监听
                if (callback == null) return;

                switch (statusCode) {
                    case 200:
                        // 成功响应
                        callback.onSuccessed(response);
                        break;
                    case 2001:
                        // 主动取消请求,不通知用户
                        break;

                    default:
                        callback.onFailed(statusCode, message);
                        break;
                }

            }
        });

    }

}
