/*
 * Sends the app's room, stream, speaking, recording and playback requests to one HTTP server
 * through a single HttpClient held by a lazily created singleton. setServerUrl, or restoreClient
 * on a later start, must run before setToken or any request method, because those dereference the
 * client. Both build the client only once, using whatever timeouts are set at that moment. Each
 * request method fills a fresh parameter map, wraps it with its relative path into an ApiRequest,
 * asks the client for a call on that path, enqueues it with the caller's NetCallback and returns
 * the call.
 */
package com.bokecc.sskt.base;

import com.bokecc.sskt.base.bean.SharedPrefsUtil;
import com.bokecc.sskt.base.common.network.net.ApiCall;
import com.bokecc.sskt.base.common.network.net.HttpClient;
import com.bokecc.sskt.base.common.network.net.NetCallback;
import com.bokecc.sskt.base.common.network.net.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class ApiManager {
    /**
     * Null until setServerUrl or restoreClient builds it; after that it is never replaced, so its
     * base URL and timeouts are fixed for the life of the singleton.
     */
    private HttpClient client;
    /**
     * Timeouts in milliseconds, 10 s each by default; they reach the client only if they are set
     * before it is built.
     */
    private long readTimeoutMs = 10000;
    private long connectTimeoutMs = 10000;
    private long writeTimeoutMs = 10000;

    /**
     * Private so that SingletonHolder provides the only instance.
     */
    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Only stores the values; a client that is already built keeps the timeouts it was built with,
     * so call this before setServerUrl or restoreClient.
     */
    public void setTimeouts(long readTimeoutMs, long connectTimeoutMs, long writeTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
        this.connectTimeoutMs = connectTimeoutMs;
        this.writeTimeoutMs = writeTimeoutMs;
    }

    /**
     * Static and set only by setServerUrl, so restoreClient does not refill it and getServerUrl
     * can return null after a restore.
     */
    private static String serverUrl;

    /**
     * Records url in memory and in preferences under "severUrl" on every call, but builds the
     * client only on the first call; a second call with another url changes serverUrl while
     * requests still go to the first base URL.
     */
    public void setServerUrl(String url) {
        serverUrl = url;
        SharedPrefsUtil.getInstance().put("severUrl",serverUrl);
        if (client == null){
            client = new HttpClient.Builder()
                    .baseUrl(url)
                    .readTimeout(readTimeoutMs)
                    .connectTimeout(connectTimeoutMs)
                    .writeTimeout(writeTimeoutMs)
                    .build();
        }

    }

    public String getServerUrl(){
        return serverUrl;
    }

    /**
     * Builds the client from the URL that setServerUrl persisted, for a start where no URL has
     * been set in memory.
     */
    public void restoreClient(){
        // No URL was ever persisted, so the client stays null and request methods cannot be used
        // yet.
        if (SharedPrefsUtil.getInstance().getString("severUrl") == null){
            return;
        }

        // An existing client is kept even if the stored URL differs from its base URL.
        if (client == null){
            client = new HttpClient.Builder()
                    .baseUrl(SharedPrefsUtil.getInstance().getString("severUrl"))
                    .readTimeout(readTimeoutMs)
                    .connectTimeout(connectTimeoutMs)
                    .writeTimeout(writeTimeoutMs)
                    .build();
        }
    }

    /**
     * Forwards the token to the client; with no client built yet this throws NullPointerException.
     */
    public void setToken(String token){
        client.setOKHttpToken(token);
    }

    /**
     * Shared request shape for every sender here: relative path plus parameter map, with no extra
     * header.
     */
    private ApiRequest buildRequest(String apiPath, Map<String, Object> map) {
        return new ApiRequest.Builder()
                .path(apiPath)
                .params(map)
                .build();
    }

    private ApiRequest buildRequestWithHeader(String apiPath, Map<String, Object> map, Map<String, String> header) {
        return new ApiRequest.Builder()
                .path(apiPath)
                .params(map)
                .header(header)
                .build();
    }

    /**
     * routeProtocols is sent under the key exclude_isp and userRegion under region, each passed
     * unchanged.
     */
    ApiCall createAtlasToken(String roomId, String userId, String userRegion, int role, String routeProtocols, NetCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("region", userRegion);
        map.put("role", role);
        map.put("exclude_isp", routeProtocols);
        String url = "api/atlas/token/create";
        ApiRequest request = buildRequest(url, map);
        // The same relative path goes both into the request and into createCall, which resolves it
        // against the client's base URL.
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Parameters for stream/added; streamRemoveParams below builds the same map without
     * resolution.
     */
    private synchronized Map<String, Object> streamAddedParams(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, int resolution, long time) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("roomid", roomId);
        map.put("streamid", streamId);
        map.put("video_bitrate", videoBitrate);
        map.put("audio_bitrate", audioBitrate);
        map.put("resolution", resolution);
        map.put("time", time);
        return map;
    }

    private synchronized Map<String, Object> streamRemoveParams(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        map.put("roomid", roomId);
        map.put("streamid", streamId);
        map.put("video_bitrate", videoBitrate);
        map.put("audio_bitrate", audioBitrate);
        map.put("time", time);
        return map;
    }

    /**
     * The caller supplies time, unlike presenterDown, preSpeak and assistDown, which stamp the
     * current clock themselves.
     */
    ApiCall addStream(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, int resolution, long time, NetCallback callback) {
        Map<String, Object> paramsMap = streamAddedParams(roomId, userId, streamId, videoBitrate, audioBitrate, resolution, time);
        String url = "api/atlas/stream/added";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Sends the stream's bitrates and the caller's time but no resolution.
     */
    ApiCall removeStream(String roomId, String userId, String streamId, int videoBitrate, int audioBitrate, long time, NetCallback callback) {
        Map<String, Object> paramsMap = streamRemoveParams(roomId, userId, streamId, videoBitrate, audioBitrate, time);
        String url = "api/atlas/stream/remove";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Only roomid is sent.
     */
    ApiCall getLiveStat(String roomId,NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roomid", roomId);
        String url = "api/live/stat";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    ApiCall presenterDown(String userId, String roomId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("roomid", roomId);
        // The millisecond clock is sent as an exact long value. Current epoch values lie between 2^40 and
        // 2^41, where adjacent floats are 2^17 = 131072 ms apart.
        paramsMap.put("time", System.currentTimeMillis());
        String url = "api/user/presenter/down";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Same parameters as presenterDown, including time as a long, sent to the prespeak path.
     */
    ApiCall preSpeak(String userId, String roomId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("roomid", roomId);
        paramsMap.put("time", System.currentTimeMillis());
        String url = "api/user/speak/prespeak";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Same parameters as presenterDown, sent to the assist/down path.
     */
    ApiCall assistDown(String userId, String roomId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("roomid", roomId);
        paramsMap.put("time", System.currentTimeMillis());
        String url = "api/user/assist/down";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 授权结果
     */
    ApiCall assistResult(String userId, String roomId, String published, String streamId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("roomid", roomId);
        paramsMap.put("userid", userId);
        // Here time is the exact millisecond count as a decimal string, not a long as in
        // presenterDown.
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("published", published);
        paramsMap.put("streamid", streamId);
        String url = "api/user/assist/result";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * The four record methods differ only in path; each sends just liveid.
     */
    ApiCall startRecord(String liveId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("liveid", liveId);
        String url = "api/record/start";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    ApiCall endRecord(String liveId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("liveid", liveId);
        String url = "api/record/end";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    ApiCall pauseRecord(String liveId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("liveid", liveId);
        String url = "api/record/pause";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    ApiCall resumeRecord(String liveId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("liveid", liveId);
        String url = "api/record/resume";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * Keys here use underscores, and the record id travels as video_id.
     */
    ApiCall getPlayUrl(String accountId, String recordId, NetCallback callback) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("account_id", accountId);
        // media_type is the string "1" on every call; no parameter changes it.
        paramsMap.put("media_type", "1");
        paramsMap.put("video_id", recordId);
        String url = "api/v1/serve/video/playurl";
        ApiRequest request = buildRequest(url, paramsMap);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * role goes as an int, unlike switchMedia, which takes it as a String.
     */
    ApiCall replaceStream(String roomId, String userId, String streamId, int role, NetCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        map.put("streamid", streamId);
        map.put("role", role);
        String url = "api/atlas/stream/replace";
        ApiRequest request = buildRequest(url, map);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    ApiCall patchSpeak(String roomId, String userId, int handup, String streamId, NetCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomid", roomId);
        map.put("userid", userId);
        // handup is sent under the key status.
        map.put("status", handup);
        // A null streamId leaves the key out of the map entirely instead of sending a null value.
        if (streamId != null) {
            map.put("streamid", streamId);
        }
        String url = "api/user/speak/patch";
        ApiRequest request = buildRequest(url, map);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 教室配置信息更新
     *
     * @param userId      用户ID
     * @param roomId      房间ID
     */
    ApiCall updateRoom(String userId, String roomId, int talker_audio, NetCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        // The room id goes under live_roomid, and the path below starts with own/ rather than
        // api/.
        map.put("live_roomid", roomId);
        map.put("talker_audio", talker_audio);
        String url = "own/api/room/update";
        ApiRequest request = buildRequest(url, map);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 网络环境检测
     */
    ApiCall detect(String userId, NetCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        String url = "api/detect";
        ApiRequest request = buildRequest(url, map);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 打开/禁用音频或视频
     *
     * @param value    状态值
     * @param isAudio  true 为 allow_audio，false 为 allow_video
     * @param userid   用户id
     * @param role     角色
     * @param roomid   房间id
     * @param liveid   直播id
     * @param operator 操作者userId
     */
    ApiCall switchMedia(String value, boolean isAudio, String userid, String role, String roomid, String liveid, String operator, NetCallback callback) {
        Map<String, Object> map = new HashMap<>();
        // isAudio picks which setting the server changes: true gives changed=allow_audio, false
        // gives changed=allow_video, and value carries the new state for it.
        map.put("changed", isAudio ? "allow_audio" : "allow_video");
        map.put("value", value);
        map.put("role", role);
        map.put("userid", userid);
        map.put("liveid", liveid);
        map.put("roomid", roomid);
        map.put("operator", operator);
        StringBuilder queryString = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            queryString.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        String url = "api/user/audio/switch";
        ApiRequest request = buildRequest(url, map);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 直播页打赏接口方法
     *
     * @param liveId   直播ID
     * @param roomId   房间ID
     * @param callback 打赏回调监听
     */
    ApiCall sendReward(String liveId, String roomId, NetCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        params.put("roomid", roomId);
        // Path starts with backend/ rather than api/.
        String url = "backend/live/reward";
        ApiRequest request = buildRequest(url, params);
        ApiCall call = client.createCall(url, request);
        call.enqueue(callback);
        return call;
    }

    private String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(new Date(time));
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates INSTANCE
     * once, thread-safely and without explicit locking.
     */
    private static final class SingletonHolder {
        static ApiManager INSTANCE = new ApiManager();
    }

}
