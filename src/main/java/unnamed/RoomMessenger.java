/*
 * A single shared instance holds one socket at a time: init drops any earlier socket through
 * release, builds a new polling-only connection, registers five connection-state hooks and a
 * catch-all for incoming events, then starts connecting. Incoming events are routed by reflection
 * in dispatch, which calls listener methods directly on the socket's callback thread, while
 * connection-state changes are posted to the main thread. Every outgoing call funnels through
 * emit, which returns false unless the socket exists and reports connected, so a send made before
 * init, after release or while reconnecting is dropped rather than queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.common.utils.DeviceInfo;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class room's message channel: one socket.io connection to the room's chat server, opened by
 * init(url). Each event the server sends goes to the listener method of the same name (on the
 * room state, chat, class activity, class control, dom, ppt and switch listeners), its arguments
 * converted to that method's parameters: text, JSON, numbers, flags, a long[] from an array, or a
 * bean filled through its setters from an object. The connection's state goes to the
 * ChatConnectionListener on the main thread. Each send call emits one event named after the call
 * with its arguments as one JSON object, and answers whether the channel was connected to take it.
 */
public class RoomMessenger {
    private static final String TAG = "RoomMessenger";
    /**
     * Built eagerly at class load; every caller shares this one channel and its listener slots.
     */
    private static final RoomMessenger INSTANCE = new RoomMessenger();

    /**
     * Bound to the main looper so that ChatConnectionListener callbacks run on the main thread,
     * whatever thread socket.io fires its events on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Null before init, after release, and after init fails on a malformed URL; emit and release
     * both check for that.
     */
    private Socket socket;
    /**
     * One slot per listener kind: a setter replaces the previous listener, and a null slot is
     * skipped by dispatch.
     */
    private RoomStateListener liveSocketListener;
    private ChatSocketListener chatSocketListener;
    private ClassActivityListener interactSocketListener;
    private ChatConnectionListener socketListener;
    private ClassControlListener otherSocketListener;
    private DomSocketListener domSocketListener;
    private PptTriggerSocketListener pptTriggerListener;
    private SwitchOperateSocketListener switchOperateListener;

    private RoomMessenger() {
    }

    public static RoomMessenger getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with release and emit, so a send cannot run against a socket that init is
     * tearing down or replacing.
     */
    public synchronized void init(String url) {
        // Drops any earlier socket first; without this, calling init twice would leave two live
        // connections each feeding dispatch.
        release();
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own manager instead of socket.io's cached one for the
        // same URL, so off and disconnect in release act only on this connection.
        options.forceNew = true;
        options.reconnection = true;
        // Only the HTTP long-polling transport is listed, so the client never upgrades to
        // WebSocket.
        options.transports = new String[]{"polling"};
        try {
            socket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            DeviceInfo.handleException(TAG, e);
            return;
        }
        // The numbers are the cases of the switch in state(): 0 connect, 1 disconnect, 2
        // reconnecting, 3 reconnected, 4 gave up.
        socket.on(Socket.EVENT_CONNECT, state(0));
        socket.on(Socket.EVENT_DISCONNECT, state(1));
        // Reconnect events come from the manager behind the socket rather than the socket itself,
        // hence socket.io().
        socket.io().on("reconnect_attempt", state(2));
        socket.io().on("reconnect", state(3));
        socket.io().on("reconnect_failed", state(4));
        // Catches every event the server emits, so a listener method gains its event without any
        // per-event registration here.
        socket.onAnyIncoming(new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The event's name always comes first; an empty array has nothing to route and is
                // dropped.
                if (args.length > 0) {
                    dispatch(String.valueOf(args[0]), args);
                }
            }
        });
        // Connecting is asynchronous: connected() stays false until EVENT_CONNECT, so sends made
        // right after init return false.
        socket.connect();
    }

    /**
     * Hooks on the socket and its manager are removed before disconnecting, so a disconnect caused
     * here is not reported through onDisconnect; state changes already posted to the main thread
     * may still arrive.
     */
    public synchronized void release() {
        if (socket != null) {
            socket.off();
            socket.io().off();
            socket.disconnect();
            socket = null;
        }
    }

    /**
     * Each hook posts to the main thread and reads socketListener only when the post runs, so the
     * listener set at that moment is called, and none if it is null.
     */
    private Emitter.Listener state(final int which) {
        return new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ChatConnectionListener l = socketListener;
                        if (l == null) {
                            return;
                        }
                        switch (which) {
                            case 0: l.onConnect(); break;
                            case 1: l.onDisconnect(); break;
                            case 2: l.onReconnecting(); break;
                            case 3: l.onReconnect(); break;
                            // Any code other than 0 to 3 lands here; init only passes 4.
                            default: l.onReconnectFailed(); break;
                        }
                    }
                });
            }
        };
    }

    /** args[0] is the event's name, the rest its arguments. */
    private void dispatch(String event, Object[] args) {
        // The array order is the precedence: the first listener, in this order, whose interfaces
        // have a method of the event's name and argument count gets the event, and no later
        // listener sees it. For example an event onUpdate with one argument goes to
        // RoomStateListener.onUpdate(int) when a room state listener is set.
        Object[] listeners = {liveSocketListener, chatSocketListener, interactSocketListener, otherSocketListener,
                domSocketListener, pptTriggerListener, switchOperateListener};
        for (Object listener : listeners) {
            if (listener == null) {
                continue;
            }
            // Only methods declared on interfaces are matched, so a public method the listener
            // class adds on its own is never called from here.
            for (Class<?> type : interfaces(listener.getClass())) {
                for (Method m : type.getMethods()) {
                    // Matched by name and argument count only; parameter types are not compared,
                    // so between two overloads of the same arity the one getMethods lists first is
                    // used, and that order is not specified.
                    if (!m.getName().equals(event) || m.getParameterTypes().length != args.length - 1) {
                        continue;
                    }
                    // A failed conversion or an exception thrown inside the listener method is
                    // logged here, and the event still counts as handled.
                    try {
                        Class<?>[] params = m.getParameterTypes();
                        Object[] values = new Object[params.length];
                        for (int i = 0; i < params.length; i++) {
                            values[i] = convert(args[i + 1], params[i]);
                        }
                        m.invoke(listener, values);
                    } catch (Exception e) {
                        DeviceInfo.handleException(TAG, e);
                    }
                    // Stops at the first match, even when its invocation failed.
                    return;
                }
            }
        }
        // Reached only when no set listener has a matching method; the event is logged and
        // dropped.
        DeviceInfo.log(TAG, "no listener for " + event);
    }

    /** Interfaces implemented by the class or any of its superclasses. */
    private static ArrayList<Class<?>> interfaces(Class<?> type) {
        // getInterfaces returns only the interfaces a class names itself, so the walk up the
        // superclasses is what finds a listener interface implemented by a parent class; an
        // interface listed twice does no harm because dispatch returns at the first match.
        ArrayList<Class<?>> out = new ArrayList<Class<?>>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                out.add(i);
            }
        }
        return out;
    }

    private static Object convert(Object value, Class<?> type) throws Exception {
        // JSONObject.NULL counts as null for every target type.
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (type == String.class) {
            // Any value becomes its text, so a number 5 arrives as "5".
            return value == null ? null : value.toString();
        } else if (type == JSONObject.class) {
            // A string holding JSON is parsed; malformed text throws JSONException, which dispatch
            // logs.
            return value instanceof JSONObject || value == null ? value : new JSONObject(value.toString());
        } else if (type == JSONArray.class) {
            return value instanceof JSONArray || value == null ? value : new JSONArray(value.toString());
        } else if (type == int.class) {
            // Numbers are truncated by intValue, so 3.7 gives 3; other values are parsed as text,
            // and null gives "null", which throws NumberFormatException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        } else if (type == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
        } else if (type == boolean.class) {
            // Boolean.parseBoolean is true only for the text true in any case, so "1", "yes" and
            // null all give false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        } else if (type == long[].class) {
            // Accepts an array or its text; getLong throws for an element that is not a number or
            // numeric text.
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray(String.valueOf(value));
            long[] out = new long[array.length()];
            for (int i = 0; i < out.length; i++) {
                out[i] = array.getLong(i);
            }
            return out;
        }
        // Any other type is treated as a bean: it needs an accessible no-argument constructor for
        // newInstance, and the value must be a JSON object or its text.
        JSONObject json = value instanceof JSONObject ? (JSONObject) value : new JSONObject(String.valueOf(value));
        Object bean = type.newInstance();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A key maps to set plus the key with its first letter upper-cased, so userId looks
            // for setUserId; an empty key throws StringIndexOutOfBoundsException.
            String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
            // Keys with no one-argument setter of that name are skipped, and each value is
            // converted recursively to the setter's parameter type, so nested beans and arrays
            // fill the same way.
            for (Method m : type.getMethods()) {
                if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
                    m.invoke(bean, convert(json.get(key), m.getParameterTypes()[0]));
                    break;
                }
            }
        }
        return bean;
    }

    /** Emits event with the given name/value pairs as one JSON object. */
    private synchronized boolean emit(String event, Object... pairs) {
        // Nothing is queued: a send while disconnected is logged as a warning and lost.
        if (socket == null || !socket.connected()) {
            DeviceInfo.logw(TAG, event + ": room channel not connected");
            return false;
        }
        JSONObject payload = new JSONObject();
        try {
            // pairs alternate a key and its value; a trailing key without a value is ignored, so
            // emit(e, "a", 1, "b") sends {"a":1}.
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                Object v = pairs[i + 1];
                // An ArrayList becomes a JSON array; every other value goes in as is, and a
                // non-finite double or a key that is not a String throws, which becomes a false
                // return.
                payload.put((String) pairs[i], v instanceof ArrayList ? new JSONArray((ArrayList<?>) v) : v);
            }
        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
            return false;
        }
        // The whole payload is sent as the event's single argument.
        socket.emit(event, payload);
        return true;
    }

    /**
     * Each point becomes an object with x and y widened to doubles; a null list gives an empty
     * array.
     */
    private static JSONArray points(ArrayList<StrokePoint> points) throws Exception {
        JSONArray array = new JSONArray();
        if (points != null) {
            for (StrokePoint p : points) {
                array.put(new JSONObject().put("x", (double) p.x).put("y", (double) p.y));
            }
        }
        return array;
    }

    /**
     * The setters below only swap the reference; a new listener takes effect on the next incoming
     * event.
     */
    public void setLiveSocketListener(RoomStateListener l) {
        liveSocketListener = l;
    }

    public void setChatSocketListener(ChatSocketListener l) {
        chatSocketListener = l;
    }

    public void setInteractSocketListener(ClassActivityListener l) {
        interactSocketListener = l;
    }

    /**
     * Unlike the other slots, this one is not used by dispatch but read by the state hooks when
     * their post runs.
     */
    public void setSocketListener(ChatConnectionListener l) {
        socketListener = l;
    }

    public void setOtherSocketListener(ClassControlListener l) {
        otherSocketListener = l;
    }

    public void setCCDomSocketListener(DomSocketListener l) {
        domSocketListener = l;
    }

    public void setCCPPTTriggerListener(PptTriggerSocketListener l) {
        pptTriggerListener = l;
    }

    public void setCCSWitchOperateSettingListener(SwitchOperateSocketListener l) {
        switchOperateListener = l;
    }

    /**
     * Sends an empty JSON object as its argument.
     */
    public boolean getRoomCount() {
        return emit("getRoomCount");
    }

    public boolean sockettoggleAudio(boolean state, String userId) {
        return emit("sockettoggleAudio", "state", state, "userId", userId);
    }

    public boolean sockettoggleVideo(boolean state, String userId) {
        return emit("sockettoggleVideo", "state", state, "userId", userId);
    }

    /**
     * Event names and keys go out exactly as spelled here; changing that spelling changes what is
     * emitted.
     */
    public boolean SetupTeacher(boolean state, String userId, String role) {
        return emit("SetupTeacher", "state", state, "userId", userId, "role", role);
    }

    public boolean switchAuthDraw(boolean state, String userId, String role) {
        return emit("switchAuthDraw", "state", state, "userId", userId, "role", role);
    }

    public boolean gagOne(boolean state, String userId, String role) {
        return emit("gagOne", "state", state, "userId", userId, "role", role);
    }

    public boolean tiggerOne(boolean state, String userId, String role) {
        return emit("tiggerOne", "state", state, "userId", userId, "role", role);
    }

    public boolean updateUserSetting(String userId, String key, String value) {
        return emit("updateUserSetting", "userId", userId, "key", key, "value", value);
    }

    public boolean startNamed(String userId, long duration) {
        return emit("startNamed", "userId", userId, "duration", duration);
    }

    public boolean studentNamed(String publisherId, String rollcallId, String userId, String userName) {
        return emit("studentNamed", "publisherId", publisherId, "rollcallId", rollcallId, "userId", userId, "userName", userName);
    }

    public boolean sendCupData(String toUserId, String roomId, String userId) {
        return emit("sendCupData", "toUserId", toUserId, "roomId", roomId, "userId", userId);
    }

    public boolean sendFlowerData(String toUserId, String toUserName, String userId) {
        return emit("sendFlowerData", "toUserId", toUserId, "toUserName", toUserName, "userId", userId);
    }

    /**
     * cards goes out as a JSON array of its integers.
     */
    public boolean sendBallotData(String pushId, String userId, ArrayList<Integer> cards, String userName, String roomId, String liveTime) {
        return emit("sendBallotData", "pushId", pushId, "userId", userId, "cards", cards, "userName", userName,
                "roomId", roomId, "liveTime", liveTime);
    }

    public boolean socketsendBrainStomData(String pushId, String userId, String roomId, String userName, String answer, String liveTime) {
        return emit("socketsendBrainStomData", "pushId", pushId, "userId", userId, "roomId", roomId, "userName", userName,
                "answer", answer, "liveTime", liveTime);
    }

    public boolean socketsendVoteSelected(String voteId, String publisherId, String userName, boolean exclusive, ArrayList<Integer> options) {
        return emit("socketsendVoteSelected", "voteId", voteId, "publisherId", publisherId, "userName", userName,
                "exclusive", exclusive, "options", options);
    }

    public boolean sendRoomMessage(String roomId, String message) {
        return emit("sendRoomMessage", "roomId", roomId, "message", message);
    }

    public boolean sendDocOperator(String operation) {
        return emit("sendDocOperator", "operation", operation);
    }

    public boolean sendDocPPTTrigger(String trigger) {
        return emit("sendDocPPTTrigger", "trigger", trigger);
    }

    public boolean sendInsertMedia(String data) {
        return emit("sendInsertMedia", "data", data);
    }

    /**
     * The given object is nested under the key message, not merged into the payload.
     */
    public boolean sendPublishMessage(JSONObject message) {
        return emit("sendPublishMessage", "message", message);
    }

    public boolean sendSwitchPlatform(String fromPlatform, String userId, String roomId, String toPlatform) {
        return emit("sendSwitchPlatform", "fromPlatform", fromPlatform, "userId", userId, "roomId", roomId, "toPlatform", toPlatform);
    }

    /**
     * state is sent as its toString text, or "null" when state is null.
     */
    public boolean sendDrawData(WhiteboardState state, String userName, String userId, String liveTime) {
        return emit("sendDrawData", "state", String.valueOf(state), "userName", userName, "userId", userId, "liveTime", liveTime);
    }

    public boolean line(String userName, String userId, String drawId, int drawType, String docId, int page, int width,
                        String fileName, float penSize, ArrayList<StrokePoint> points, String color, String liveTime) {
        // The short form sends mode 0.
        return line(0, userName, userId, drawId, drawType, docId, page, width, fileName, penSize, points, color, liveTime);
    }

    public boolean line(int mode, String userName, String userId, String drawId, int drawType, String docId, int page, int width,
                        String fileName, float penSize, ArrayList<StrokePoint> points, String color, String liveTime) {
        return draw("line", mode, userName, userId, drawId, drawType, docId, page, width, fileName, penSize, points, color, liveTime);
    }

    public boolean eraser(String userName, String userId, String drawId, int drawType, String docId, int page, int width,
                          String fileName, float penSize, ArrayList<StrokePoint> points, String color, String liveTime) throws JSONException {
        // An eraser stroke uses the same payload as a line, with mode fixed at 0 and the event
        // name eraser.
        return draw("eraser", 0, userName, userId, drawId, drawType, docId, page, width, fileName, penSize, points, color, liveTime);
    }

    /**
     * penSize is widened to double and the points list is turned into JSON before emit checks the
     * connection, so a null point fails here and returns false.
     */
    private boolean draw(String event, int mode, String userName, String userId, String drawId, int drawType, String docId, int page,
                         int width, String fileName, float penSize, ArrayList<StrokePoint> points, String color, String liveTime) {
        try {
            return emit(event, "mode", mode, "userName", userName, "userId", userId, "drawId", drawId, "drawType", drawType,
                    "docId", docId, "page", page, "width", width, "fileName", fileName, "penSize", (double) penSize,
                    "points", points(points), "color", color, "liveTime", liveTime);
        } catch (Exception e) {
            DeviceInfo.handleException(TAG, e);
            return false;
        }
    }

    public boolean undo(String userId, String drawId, int drawType, String docId, String fileName, String liveTime) throws JSONException {
        // Carries no stroke data: only the ids, draw type, document, file name and liveTime.
        return emit("undo", "userId", userId, "drawId", drawId, "drawType", drawType, "docId", docId, "fileName", fileName, "liveTime", liveTime);
    }

    public boolean clear(String userId, String drawId, int drawType, String docId, String fileName, String liveTime) {
        return emit("clear", "userId", userId, "drawId", drawId, "drawType", drawType, "docId", docId, "fileName", fileName, "liveTime", liveTime);
    }

    /**
     * Several keys differ from the parameter names: canRespond goes out as canrespond, shapeId as
     * mshapeid, remoteId as remoteid, shapeType as shapetype and senderId as senderid; h alone is
     * an int among the coordinates.
     */
    public boolean videoOperator(double canRespond, double x, double y, double w, int h, String color, String id, String shapeId,
                                 int type, String remoteId, String shapeType, String senderId, String uuid) {
        return emit("videoOperator", "canrespond", canRespond, "x", x, "y", y, "w", w, "h", h, "color", color, "id", id,
                "mshapeid", shapeId, "type", type, "remoteid", remoteId, "shapetype", shapeType, "senderid", senderId, "uuid", uuid);
    }
}
