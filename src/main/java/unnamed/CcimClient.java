/*
 * Keeps one socket.io connection to a push server whose master and backup addresses come from an
 * ImUrlRequest, and reports connection events to subclasses through abstract and overridable
 * hooks. initCCIM stores the session fields, fetches the addresses and calls connectSocket, which
 * rebuilds the socket and binds the base listeners. Those listeners count connect errors and
 * reconnect attempts. When reconnecting gives up after enough failures, the client swaps between
 * master and backup; after four swaps it releases everything and calls onReconnectFailed.
 * emitWithAck and sendEvent let subclasses send events over whatever socket is current.
 */
package unnamed;

import com.bokecc.common.utils.DeviceInfo;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CcimClient {
    public interface InitSuccessCallback {
        void onSuccess();
    }

    protected Socket socket;
    private InitSuccessCallback initSuccessCallback;
    /**
     * Incremented on each connect_error and reset on connect and in connectSocket;
     * reconnect_failed compares it with 5.
     */
    private int connectErrorCount = 0;
    /**
     * Counts reconnecting events since the last new socket. It is reset on connect, in
     * connectSocket, in release and on each failover.
     */
    private int reconnectCount = 0;
    private final int maxRetryCount = 5;
    private String classId = "";
    private String token = "";
    private String userId = "";
    private String userName = "";
    /**
     * These three fields are the defaults used unless the eight-argument initCCIM replaces them;
     * subclasses read them.
     */
    protected String eventName = "CCImEvent";
    protected String serviceName = "actionsky";
    protected JSONArray jsonData = null;
    /**
     * Filled in the order master then backup, so with only a backup address index 0 holds the
     * backup.
     */
    private List<String> serverUrls = new ArrayList();
    /**
     * Only ever 0 or 1; reconnect_failed toggles it.
     */
    private int serverIndex = 0;
    /**
     * Counts server swaps. release does not reset it, so it carries across initCCIM calls until it
     * reaches 4.
     */
    private int failoverCount = 0;

    protected abstract void onConnected();

    protected abstract void onReconnect();

    protected abstract void onReconnectFailed();

    protected abstract void onReconnecting();

    protected abstract void onSocketReady();

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return this.classId;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOnInitSuccess(InitSuccessCallback callback) {
        this.initSuccessCallback = callback;
    }

    /**
     * Does nothing, and never calls the callback, when token or userId is null. release runs first
     * so that the previous socket is closed and the address list is emptied before the response
     * appends new addresses.
     */
    public void initCCIM(final String token, final String userId, String classId, final String userName, final DataCallback2 callback) {
        if (token != null && userId != null) {
            release();
            this.classId = classId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            new ImUrlRequest(token, new DataCallback2<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Master is added before backup, so index 0 is master and index 1 is
                        // backup. With neither key the list is empty, get(0) throws, and the
                        // exception reaches the callback as a failure.
                        if (json.has("master")) {
                            CcimClient.this.serverUrls.add("https://" + json.getString("master"));
                        }
                        if (json.has("backup")) {
                            CcimClient.this.serverUrls.add("https://" + json.getString("backup"));
                        }
                        CcimClient.this.serverIndex = 0;
                        CcimClient.this.connectSocket(CcimClient.this.getUrl(CcimClient.this.serverUrls.get(CcimClient.this.serverIndex), userId, token, userName));
                        // connectSocket leaves no socket when the URL is not a valid URI.
                        if (CcimClient.this.socket == null) {
                            callback.onFailure(-1, "invalid im url");
                            return;
                        }
                        callback.onSuccess(true);
                    } catch (Exception e) {
                        callback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    callback.onFailure(code, message);
                }
            });
        }
    }

    public void initCCIM(final String token, final String userId, String classId, final String userName, String serviceName, String eventName, JSONArray jsonArray, final DataCallback2 callback) {
        if (token != null && userId != null) {
            // jsonData is set after release, which nulls it, and connectSocket carries it over to
            // the new socket.
            release();
            this.classId = classId;
            this.token = token;
            this.userId = userId;
            this.userName = userName;
            this.serviceName = serviceName;
            this.eventName = eventName;
            this.jsonData = jsonArray;
            new ImUrlRequest(token, new DataCallback2<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.has("master")) {
                            CcimClient.this.serverUrls.add("https://" + json.getString("master"));
                        }
                        if (json.has("backup")) {
                            CcimClient.this.serverUrls.add("https://" + json.getString("backup"));
                        }
                        CcimClient.this.serverIndex = 0;
                        CcimClient.this.connectSocket(CcimClient.this.getUrl(CcimClient.this.serverUrls.get(CcimClient.this.serverIndex), userId, token, userName));
                        if (CcimClient.this.socket == null) {
                            callback.onFailure(-1, "invalid im url");
                            return;
                        }
                        callback.onSuccess(true);
                    } catch (Exception e) {
                        callback.onFailure(-1, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    callback.onFailure(code, message);
                }
            });
        }
    }

    /**
     * Replaces any existing socket with a new one for url. On a URISyntaxException, release has
     * already nulled the socket, which is how initCCIM detects an invalid URL.
     */
    protected void connectSocket(String url) {
        try {
            // release() clears the server list, which is still needed for failover
            List<String> urls = new ArrayList<>(this.serverUrls);
            JSONArray data = this.jsonData;
            release();
            this.serverUrls.addAll(urls);
            // release nulls jsonData, so the saved array is put back for subclasses to use on the
            // new socket.
            this.jsonData = data;
            IO.Options options = new IO.Options();
            // forceNew gives each call its own connection. The library retries up to 5 times,
            // waiting 1 s and growing to at most 10 s between tries; its reconnect_failed event
            // drives the failover below.
            options.forceNew = true;
            options.reconnection = true;
            options.reconnectionAttempts = 5;
            options.reconnectionDelay = 1000;
            options.reconnectionDelayMax = 10000;
            this.socket = IO.socket(url, options);
            this.socket.connect();
            bindBaseEvent();
            // Runs with this.socket already set and the base listeners bound.
            onSocketReady();
            this.connectErrorCount = 0;
            this.reconnectCount = 0;
            // Fires as soon as the socket is created, before the connection is known to succeed.
            if (this.initSuccessCallback != null) {
                this.initSuccessCallback.onSuccess();
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void bindBaseEvent() {
        // Registered with once, so only the first connection of this socket resets the counters
        // and calls onConnected; later successful retries reach the reconnect handler.
        this.socket.once("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                CcimClient.this.reconnectCount = 0;
                CcimClient.this.connectErrorCount = 0;
                CcimClient.this.onConnected();
            }
        });
        this.socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        });
        this.socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                CcimClient.this.onConnectTimeout();
            }
        });
        this.socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                CcimClient.this.onConnectError();
                CcimClient.this.connectErrorCount = CcimClient.this.connectErrorCount + 1;
            }
        });
        this.socket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                CcimClient.this.onReconnecting();
                CcimClient.this.reconnectCount = CcimClient.this.reconnectCount + 1;
            }
        });
        this.socket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                CcimClient.this.onReconnect();
            }
        });
        this.socket.on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                CcimClient.this.onReconnectError();
            }
        });
        this.socket.on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // switch between the master and backup server after repeated failures
                if (CcimClient.this.reconnectCount >= 5 || CcimClient.this.connectErrorCount >= 5) {
                    CcimClient.this.reconnectCount = 0;
                    CcimClient.this.failoverCount = CcimClient.this.failoverCount + 1;
                    if (CcimClient.this.serverIndex == 0 && CcimClient.this.serverUrls.size() > 1) {
                        CcimClient.this.serverIndex = 1;
                    } else if (CcimClient.this.serverIndex == 1) {
                        CcimClient.this.serverIndex = 0;
                    }
                    CcimClient.this.connectSocket(CcimClient.this.getUrl(CcimClient.this.serverUrls.get(CcimClient.this.serverIndex), CcimClient.this.userId, CcimClient.this.token, CcimClient.this.userName));
                }
                // On the fourth swap, connectSocket has just built a new socket, and release here
                // closes it again before onReconnectFailed is called.
                if (CcimClient.this.failoverCount >= 4) {
                    CcimClient.this.release();
                    CcimClient.this.onReconnectFailed();
                    CcimClient.this.failoverCount = 0;
                }
            }
        });
    }

    /**
     * When there is no connected socket, the event is dropped with a warning and responseCallback
     * is never called.
     */
    protected void emitWithAck(String event, final ResponseCallback responseCallback, Object... args) {
        if (this.socket == null || !this.socket.connected()) {
            DeviceInfo.logw("--socket--", "im pusher offline please wait...");
            return;
        }
        this.socket.emit(event, args, new Ack() {
            @Override
            public void call(Object... ackArgs) {
                if (responseCallback != null) {
                    try {
                        // The first ack argument must be a JSON string. A missing "success" key
                        // reports false, and a parse error only prints the stack trace, so the
                        // callback is not called.
                        JSONObject json = new JSONObject((String) ackArgs[0]);
                        if (json.has("success")) {
                            responseCallback.onResponse(json.getBoolean("success"));
                        } else {
                            responseCallback.onResponse(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    protected void sendEvent(String event, Object... args) {
        DeviceInfo.log("--socket--", "emit  massage");
        if (this.socket != null) {
            // emit runs before the connected check, so the event is handed to the socket even
            // while it is offline; the branch after it only logs a warning.
            this.socket.emit(event, args);
            if (!this.socket.connected()) {
                DeviceInfo.logw("--socket--", "massage try to save im pusher offline please wait...");
                return;
            }
            return;
        }
        DeviceInfo.logw("--socket--", "im pusher is null...");
    }

    /**
     * Default hooks do nothing; subclasses may override them.
     */
    protected void onConnectTimeout() {
    }

    protected void onConnectError() {
    }

    protected void onReconnectError() {
    }

    private String getUrl(String baseUrl, String userId, String token, String userName) {
        return baseUrl + "/?userId=" + encodeParam(userId) + "&token=" + encodeParam(token) + "&userName=" + encodeParam(userName) + "&clientVersion=0.1.4&clientType=ANDROID";
    }

    private static String encodeParam(String value) {
        // String.valueOf makes a null argument the text "null", which is then sent as is.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JDK, so this fallback returns the text unencoded
            // only in theory.
            return text;
        }
    }

    /**
     * Safe to call with no socket. It clears the address list, closes the socket, removes all its
     * listeners and resets reconnectCount and jsonData; connectErrorCount, failoverCount,
     * serverIndex and the session fields keep their values.
     */
    public void release() {
        this.serverUrls.clear();
        if (this.socket != null) {
            this.socket.disconnect();
        }
        if (this.socket != null) {
            this.socket.off();
        }
        this.socket = null;
        this.reconnectCount = 0;
        this.jsonData = null;
    }
}
