/*
 * Singleton socket messaging client built on CcimClient. It forwards connection lifecycle events
 * to a SocketListener, relays two bluetooth drawing events to a PracticeListener, and sends room
 * messages as JSON built by createInfo over the "default" event with an acknowledgement. Handlers
 * for custom events are deferred through setOnInitSuccess, so they attach to socket only after
 * initialisation succeeds. The bluetooth handlers are attached in onSocketReady and read
 * practiceListener when an event arrives, so that listener may be set before or after the socket
 * is ready. History is fetched over HTTP through HistoryMessageRequest with the client's token.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import com.bokecc.common.utils.DeviceInfo;

import io.socket.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IMManager类，继承于IM对象
 */
public class IMManager extends CcimClient {

    /**
     * Both listeners may stay null; every callback checks before use, so a missing listener just
     * drops its events.
     */
    private SocketListener socketListener;
    private PracticeListener practiceListener;


    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and once, with thread safety coming from class initialisation.
     */
    private static class InstanceHolder {
        private static IMManager instance = new IMManager();
    }

    public static IMManager getInstance() {
        return InstanceHolder.instance;
    }

    // 后台与服务器交互事件
    private String roomMessageEvent = "default";
    // 系统消息
    private String generalEvent = "general";

    // ble draw event
    private String bleDrawEvent = "bluetooth_draw";
    // ble page  change event
    private String blePageChangeEvent = "bluetooth_page_change";


    private Emitter.Listener bleDrawListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (practiceListener != null) {
                // Only the second event argument is forwarded, turned into a string; calls with
                // fewer than two arguments are ignored.
                if (args != null && args.length > 1) {
                    String data = String.valueOf(args[1]);
                    DeviceInfo.log("CCIMManager__mBleDrawEventListener", data);
                    practiceListener.onDraw(data);
                }
            }
        }
    };

    private Emitter.Listener blePageChangeListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if (practiceListener != null) {
                if (args != null && args.length > 1) {
                    String data = String.valueOf(args[1]);
                    DeviceInfo.log("CCIMManager__mBlePageChangeListener", data);
                    // Same rule as the draw handler: the second argument, as text, goes to
                    // pageChange.
                    practiceListener.pageChange(data);
                }
            }
        }
    };

    public void setSocketListener(SocketListener listener) {
        this.socketListener = listener;
    }

    public void setPracticeListener(PracticeListener listener) {
        this.practiceListener = listener;
    }

    /**
     * Each lifecycle hook forwards to the matching SocketListener method when one is set.
     */
    @Override
    protected void onConnected() {
        if (socketListener != null) {
            socketListener.onConnect();
        }
    }

    @Override
    protected void onReconnecting() {
        if (socketListener != null) {
            socketListener.onReconnecting();
        }
    }

    @Override
    protected void onReconnect() {
        if (socketListener != null) {
            socketListener.onReconnect();
        }
    }

    /**
     * SocketListener has no reconnect-failure callback, so a failed reconnect is reported as
     * onDisconnect.
     */
    @Override
    protected void onReconnectFailed() {
        if (socketListener != null) {
            socketListener.onDisconnect();
        }
    }

    /**
     * Both bluetooth handlers are attached only here, once the socket provided by CcimClient is
     * ready.
     */
    @Override
    protected void onSocketReady() {
        socket.on(bleDrawEvent, bleDrawListener);
        socket.on(blePageChangeEvent, blePageChangeListener);
    }

    /**
     * 发送一般通知（系统消息）
     *
     * @param eventData 要发送的数据
     * @param event     发送数据对应的eventName
     */
    public void sendGeneralMessage(String eventData, String event) {
        // Always sends on the "general" event; eventData and event are passed to
        // CcimClient.sendEvent unchanged.
        sendEvent(generalEvent, eventData, event);
    }

    /**
     * 发送聊天室消息(默认事件)
     *
     * @param eventName 消息内容
     */
    public void sendRoomMsg(String eventName, final DataCallback2 callback) {
        // The inherited eventName field becomes the message's eventName, the eventName parameter
        // becomes its data, and the room ID comes from getClassId().
        String data = createInfo("", getClassId(), null, this.eventName, eventName);
        // On acknowledgement, true calls onSuccess(true) and false reports 40001 with a fixed
        // failure text; the other send methods follow the same pattern with their own codes.
        emitWithAck(roomMessageEvent, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean result) {
                if (callback != null) {
                    if (result) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(40001, "发送失败");
                    }
                }
            }
        }, data);
    }

    /**
     * @param eventName    消息内容
     * @param event        消息的eventName
     * @param functionCode functionCode
     * @param callback
     */
    public void sendRoomMsg(String eventName, String classId, String event, String functionCode, final DataCallback2 callback) {
        // Type 0 makes the message broadcast-only; classId is used as liveId and no recipient list
        // is set.
        String data = createInfo("", 0, classId, null, event, functionCode, eventName);
        emitWithAck(roomMessageEvent, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean result) {
                if (callback != null) {
                    if (result) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(40001, "发送失败");
                    }
                }
            }
        }, data);
    }

    /**
     * 发送 custom 指令
     *
     * @param uids         users
     * @param eventName    指令
     * @param functionCode functionCode
     * @param callback
     */
    public void sendCustomCommand(List uids, String eventName, String classId, String event, String functionCode, final DataCallback2 callback) {
        // Also broadcast-only but aimed at uids; failure code 40002 tells this path apart from
        // room messages (40001).
        String data = createInfo("", 0, classId, uids, event, functionCode, eventName);
        emitWithAck(roomMessageEvent, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean result) {
                if (callback != null) {
                    if (result) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(40002, "发送失败");
                    }
                }
            }
        }, data);
    }

    /**
     * 发送可靠消息(广播并存储)
     *
     * @param uids         users
     * @param eventName    指令
     * @param functionCode functionCode
     * @param callback
     */
    public void sendReliableMessage(List uids, String eventName, String classId, String event, String functionCode, final DataCallback2 callback) {
        // Type 1 adds "store" to actionList, so the message is broadcast and stored; failures use
        // 40003.
        String data = createInfo("", 1, classId, uids, event, functionCode, eventName);
        emitWithAck(roomMessageEvent, new ResponseCallback<Boolean>() {
            @Override
            public void onResponse(Boolean result) {
                if (callback != null) {
                    if (result) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(40003, "发送失败");
                    }
                }
            }
        }, data);
    }

    /**
     * 生成消息JSON字符串
     *
     * @param msgId        消息ID
     * @param type         0仅广播，其他值广播并存储
     * @param classId      直播间ID
     * @param uids         接收消息用户ID列表
     * @param event        消息的eventName
     * @param functionCode functionCode
     * @param eventData    消息内容
     * @return
     */
    private String createInfo(String msgId, int type, String classId, List uids, String event, String functionCode, String eventData) {
        // Example: type 1, classId "r1" and uids [u1] yield actionList ["broadcast","store"],
        // liveId "r1" and toUserIdList ["u1"], plus msgId, functionCode, eventName, data and a UTC
        // localTime.
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        //格式化当前时间
        TimeZone tz = TimeZone.getTimeZone("UTC"); // or PST, MIT, HST, etc.
        // A new formatter per call means no SimpleDateFormat is shared, since that class is not
        // thread-safe; the literal Z matches the UTC zone set just below.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);

        Date date = new Date();
        try {
            object.put("msgId", msgId);
            object.put("functionCode", functionCode);
            // Any non-zero type, not just 1, selects broadcast-and-store.
            if (type == 0) {
                array.put("broadcast");
                object.put("actionList", array);
            } else {
                array.put("broadcast");
                array.put("store");
                object.put("actionList", array);
            }

            object.put("liveId", classId);
            object.put("localTime", df.format(date));
            // With null uids the value stays null, and org.json drops a key put with null, so
            // toUserIdList is absent rather than empty.
            JSONArray to_array = null;
            if (uids != null) {
                to_array = new JSONArray();

                for (int i = 0; i < uids.size(); i++) {
                    to_array.put(uids.get(i));
                }
            }
            object.put("toUserIdList", to_array);
            object.put("eventName", event);
            object.put("data", eventData);
        } catch (JSONException e) {
            // A JSONException stops filling the object; the fields put so far are still returned
            // as text.
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 创建消息JSON字符串
     *
     * @param msgId     消息ID
     * @param classId   直播间ID
     * @param uids      接收消息用户ID列表
     * @param event     消息的eventName
     * @param eventData 消息内容
     * @return
     */
    private String createInfo(String msgId, String classId, List uids, String event, String eventData) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        //格式化当前时间
        TimeZone tz = TimeZone.getTimeZone("UTC"); // or PST, MIT, HST, etc.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        Date date = new Date();
        try {
            object.put("msgId", msgId);
            // Unlike the seven-argument form, functionCode and actionList come from CcimClient
            // state (serviceName and jsonData), with an empty array when jsonData is null.
            object.put("functionCode", serviceName);
            if (jsonData != null) {
                object.put("actionList", jsonData);
            } else {
                object.put("actionList", array);
            }

            object.put("liveId", classId);
            object.put("localTime", df.format(date));
            JSONArray to_array = null;
            if (uids != null) {
                to_array = new JSONArray();

                for (int i = 0; i < uids.size(); i++) {
                    to_array.put(uids.get(i));
                }
            }
            object.put("toUserIdList", to_array);
            object.put("eventName", event);
            object.put("data", eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 监听自定义事件
     *
     * @param listener
     */
    public void setOnIMListener(final MessageCallback listener) {
        // The subscription waits for setOnInitSuccess to fire, so socket is not touched before
        // initialisation succeeds.
        setOnInitSuccess(new InitSuccessCallback() {
            @Override
            public void onSuccess() {
                socket.on(eventName, new Emitter.Listener() {
                    public void call(Object... args) {
                        if (null != listener) {
                            try {
                                // The first argument is cast to String; a non-string or missing
                                // argument raises an exception that goes to
                                // DeviceInfo.handleException instead of leaving call.
                                String s = (String) args[0];
                                listener.onResponse(s);
                            } catch (Exception e) {
                                DeviceInfo.handleException(e);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 监听自定义event事件
     *
     * @param listener
     */
    public void setOnIMListener(final String eventName, final MessageCallback listener) {
        // Same deferral as above but for a caller-chosen event name; here the cast is not wrapped,
        // so a bad argument throws out of call.
        setOnInitSuccess(new InitSuccessCallback() {
            @Override
            public void onSuccess() {
                socket.on(eventName, new Emitter.Listener() {
                    public void call(Object... args) {
                        if (null != listener) {
                            listener.onResponse((String) args[0]);
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取消息历史
     *
     * @param liveId 直播间ID
     * @param types  消息类型
     */
    public void getHistoryMessage(String liveId, String types, final DataCallback2 callback) {
        // Constructing the request sends it. callback is called without a null check, so it must
        // not be null.
        new HistoryMessageRequest(getToken(), liveId, types, new DataCallback2<String>() {
            @Override
            public void onSuccess(String data) {
                // data is the JSON text produced by HistoryMessageRequest; errors pass through
                // with their original code and message.
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }
        });
    }


}
