package com.bokecc.sskt.base;
import android.text.TextUtils;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.CanvasElement;
import com.bokecc.sskt.base.bean.RollcallInfo;
import com.bokecc.sskt.base.common.util.HelperUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.IMManager;
import unnamed.MessageCallback;
import unnamed.DataCallback;
import unnamed.PracticeListener;
import unnamed.SocketListener;
import unnamed.GetMqttTokenRequest;
import unnamed.MqttTokenResponse;
import unnamed.Callback;
import unnamed.CoursewareListener;
import unnamed.IMConnectionListener;
import unnamed.DocSyncListener;
import unnamed.DoubleTeacherDocListener;
import unnamed.StreamEventListener;
import unnamed.TeacherAuthListener;
import unnamed.CupListener;
import unnamed.TalkerAudioListener;
import unnamed.TeacherDownListener;
import unnamed.StatsReporter;
import unnamed.ResultCallback;
import unnamed.SwitchStartRequest;
import unnamed.SwitchStopRequest;
import unnamed.WhiteboardState;
import unnamed.Point2;
import unnamed.RoomMessenger;
import unnamed.RemoteStreamInfo;

public final class CCAtlasClient {
    private TalkerAudioListener chatManager;
    private CupListener cupListener;
    private IMConnectionListener connectionTimer;
    public StreamEventListener eventDispatcher;
    private RollcallInfo rollcallInfo;
    private CCInteractBean interactBean;
    private int role;
    private volatile RoomContext roomContext;
    private String joinUserId;
    private String joinSessionId;
    private String joinAreaCode;
    private CoursewareListener coursewareListener;
    private PracticeListener practiceListener;
    private TeacherAuthListener authListener;
    private DocSyncListener deviceMonitor;
    private DoubleTeacherDocListener doubleTeacherDocListener;
    private TeacherDownListener teacherDownListener;
    /**
     * Raw map keyed by pushId, and values are cast to Integer when read.
     */
    private HashMap rewardCounts = new HashMap<>();
    /**
     * Copy-on-write lists, so callbacks can iterate while another thread adds or clears streams.
     */
    public CopyOnWriteArrayList<RemoteStreamInfo> allStreams = new CopyOnWriteArrayList<>();    //所有远程流
    private CopyOnWriteArrayList<RemoteStreamInfo> startedStreams = new CopyOnWriteArrayList<>();      //已经启动的流
    /**
     * Set true only after the platform stop succeeded with a callback given, and reset to false on
     * failure.
     */
    private boolean liveStopped = false;
    private DataCallback coursewareCallback;
    ArrayList<CCUser> userList;

    // 老师先结束直播再取消本地推流，其他角色直接取消本地推流
    private void stopLiveAndUnpublish(final Callback<Void> callback) {
        // Without a joined room nothing is stopped and the callback is never invoked, so a caller
        // waiting on it gets no answer.
        if (interactBean == null) {
            return;
        }
        // Order matters for role 0. The platform live must be stopped first, and the local stream
        // is unpublished only after that succeeds. On failure the local stream stays published.
        if (role == 0) {
            switchPlatformToStopLive(new Callback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // With a null callback the stop request is still sent, but the local stream is
                    // left published and liveStopped is not changed.
                    if (callback != null) {
                        liveStopped = true;
                        unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (callback != null) {
                        liveStopped = false;
                        callback.onFailure(errorCode, errorMsg);
                    }
                }
            });
        } else if (callback != null) {
            unLocalPublish(callback);
        }
    }

    /**
     * interactBean and callback must be non-null, since both are used without a check.
     */
    private void switchPlatformToStopLive(final Callback<Void> callback) {
        new SwitchStopRequest(interactBean.getRoom().getRoomId(), joinUserId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(null);
                DeviceInfo.log("CCAtlasClient", "switchPlatformToStopLive: " + o);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
                DeviceInfo.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
            }
        });
    }

    private void switchPlatformToStartLive(int type, final Callback<Void> callback) {
        new SwitchStartRequest(interactBean.getRoom().getRoomId(), joinUserId, type, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                // interactBean is checked again at response time because the field can be
                // reassigned after the request was sent. The response object is cast to String as
                // the live id.
                if (interactBean != null) {
                    interactBean.setLiveId((String) o);
                    interactBean.setLiveStatus(1);
                }

                DeviceInfo.log("CCAtlasClient", "startLive: " + o.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
                DeviceInfo.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
            }
        });
    }

    /**
     * Role 0 returns at once. Other roles re-join the same session with the stored join
     * parameters.
     */
    private void talkerSwitchPlatform() {
        if (this.role == 0) {
            return;
        }
        StatsReporter.reportStudentSwitchPlatform();
        DeviceInfo.log("CCAtlasClient", "talkerSwitchPlatform");
        join(joinSessionId, joinUserId, joinAreaCode, false, new Callback<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean ccInteractBean) {
                DeviceInfo.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                // The stream lists are emptied only after the re-join succeeds, so the preview
                // reload starts from empty lists. On failure the old lists are kept.
                allStreams.clear();
                startedStreams.clear();
                if (eventDispatcher != null) {
                    eventDispatcher.onReloadPreview();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DeviceInfo.log("CCAtlasClient", "studentSwitchPlatform: join:" + errorMsg);
                if (eventDispatcher != null) {
                    eventDispatcher.onRouteOptimizationError(errorMsg);
                }
            }
        });
        // onStudentDownMai fires as soon as the re-join is started, without waiting for its
        // result. The try/catch also covers a null eventDispatcher, which is not null-checked here
        // as it is in the callbacks above.
        try {
            eventDispatcher.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a joined room. Exceptions are passed to DeviceInfo.handleException and
     * not rethrown.
     */
    public void sendLine(String drawId, int drawType, String docId, int page, int width, String fileName, float penSize, ArrayList<Point2> points, String color) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().line(this.interactBean.getUserName(), this.interactBean.getUserId(), drawId, drawType, docId, page, width, fileName, penSize, points, color, this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }

    /**
     * Sends two JSON parts through sendGeneralMessage: the envelope (msgId, functionCode, liveId,
     * recipients, eventName) and the value (the stroke itself).
     */
    public void sendLineToIM(CCSendDrawBean drawBean) {
        try {
            DeviceInfo.log("CCAtlasClient", "sendLineToIM=");
            JSONObject jsonObject = new JSONObject();
            if (interactBean != null) {
                String msgId = createMsgId();
                jsonObject.put("msgId", msgId);
                jsonObject.put("functionCode", "class-bluetooth-draw");
                jsonObject.put("liveId", interactBean.getLiveId());
                jsonObject.put("localTime", HelperUtil.getLocalTimeISO8601());
                jsonObject.put("broadcast", drawBean.isBroadcast());
                ArrayList<String> toUserIdList = drawBean.getToUserIdList();
                JSONArray jsonArray = new JSONArray();
                // A null or empty recipient list still sends "toUserIdList" as an empty array,
                // never omits it.
                if (toUserIdList != null && toUserIdList.size()>0) {
                    Iterator<String> iterator = toUserIdList.iterator();
                    while (iterator.hasNext()) {
                        jsonArray.put((String) iterator.next());
                    }
                }
                jsonObject.put("toUserIdList", jsonArray);
                jsonObject.put("eventName", "bluetooth_draw");
            }

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("action", "bluetooth_draw");
            jsonObject2.put("fromUserId", interactBean.getUserId());
            jsonObject2.put("ownerUserId", drawBean.getOwnerUserId());//当前白板归属用户id
            jsonObject2.put("ownerUserName", interactBean.getUserName());//发送消息用户名称
            jsonObject2.put("role", interactBean.getUserRole());//当前加入教室的角色
            String liveTime = interactBean.getLiveTime();
            // time is whole seconds since liveTime, which is parsed as epoch milliseconds. For
            // example, now = 1,000,090,500 and liveTime "1000000000" give 90, because integer
            // division drops the 500 ms. A blank liveTime leaves "time" out. A non-numeric one
            // throws NumberFormatException, which the inner JSONException catch does not take, so
            // the outer catch drops the whole message.
            if (liveTime != null) {
                try {
                    if(liveTime.trim().length() != 0) {
                        long currentTimeStamp = System.currentTimeMillis();
                        long time = (currentTimeStamp - Long.valueOf(liveTime).longValue()) / 1000L;
                        jsonObject2.put("time", time);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //value部分
            JSONObject valueObj = new JSONObject();
            JSONObject dataObj = new JSONObject();
            JSONArray drawArray = new JSONArray();
            dataObj.put("alpha", 1);
            dataObj.put("color", drawBean.getColor());
            dataObj.put("viewername", interactBean.getUserName());
            dataObj.put("viewerid", interactBean.getUserId());
            dataObj.put("drawid", drawBean.getDrawId());
            dataObj.put("docid", drawBean.getDocId());
            // A failure while adding points is swallowed, and the line is still sent with the
            // points added so far.
            try {
                for (Point2 drawPoint : drawBean.getPoints()) {
                    JSONObject point = new JSONObject();
                    point.put("x", drawPoint.x);
                    point.put("y", drawPoint.y);
                    drawArray.put(point);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataObj.put("draw", drawArray);
            dataObj.put("height", drawBean.getHeight());
            dataObj.put("name", drawBean.getFileName());
            dataObj.put("page", drawBean.getPage());
            dataObj.put("thickness", drawBean.getThickness());
            dataObj.put("type", 2);//当前为发送线条
            dataObj.put("width", drawBean.getWidth());
            valueObj.put("fileName", drawBean.getFileName());
            valueObj.put("page", drawBean.getPage());
            valueObj.put("data", dataObj);
            jsonObject2.put("value", valueObj);

            String imValue = jsonObject2.toString();
            String imMessage = jsonObject.toString();
            IMManager.getInstance().sendGeneralMessage(imMessage, imValue);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }

    /**
     * msgId is made once and used both in the envelope and as value.msgid, so both parts carry the
     * same id. The envelope is only filled when interactBean is non-null, and otherwise goes out
     * as {}.
     */
    public void sendPageChangeToIM(CCSendPageChangeBean pageChangeBean) {
        try {
            DeviceInfo.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject jsonObject = new JSONObject();
            String msgId = createMsgId();
            if (interactBean != null) {
                jsonObject.put("msgId", msgId);
                jsonObject.put("functionCode", "class-bluetooth-page-change");
                jsonObject.put("liveId", interactBean.getLiveId());
                jsonObject.put("localTime", HelperUtil.getLocalTimeISO8601());
                jsonObject.put("broadcast", pageChangeBean.isBroadcast());
                ArrayList<String> toUserIdList = pageChangeBean.getToUserIdList();
                JSONArray jsonArray = new JSONArray();
                if (toUserIdList != null && toUserIdList.size()>0) {
                    Iterator<String> iterator = toUserIdList.iterator();
                    while (iterator.hasNext()) {
                        jsonArray.put((String) iterator.next());
                    }
                }
                jsonObject.put("toUserIdList", jsonArray);
                jsonObject.put("eventName", "bluetooth_page_change");
            }

            JSONObject jsonObject2 = new JSONObject();
            // Any failure in this block is logged and the message is still sent with whatever keys
            // were put before it. "time" is put last, so a null or non-numeric liveTime still
            // sends the full value object, only without "time".
            try {
                jsonObject2.put("action", "bluetooth_page_change");
                //value部分
                JSONObject valueObj = new JSONObject();
                valueObj.put("docid", pageChangeBean.getDocId());
                valueObj.put("fileName", pageChangeBean.getFileName());
                valueObj.put("totalPage", pageChangeBean.getTotalPage());
                valueObj.put("liveid", interactBean.getLiveId());
                valueObj.put("url", pageChangeBean.getUrl());
                valueObj.put("useSDK", pageChangeBean.isUseSDK());
                valueObj.put("mode", pageChangeBean.getMode());
                valueObj.put("page", pageChangeBean.getPage());
                valueObj.put("width", pageChangeBean.getWidth());
                valueObj.put("height", pageChangeBean.getHeight());
                valueObj.put("msgid", msgId);
                jsonObject2.put("value", valueObj);

                long currentTimeStamp = System.currentTimeMillis();
                String liveTime = interactBean.getLiveTime();
                long time = (currentTimeStamp - Long.valueOf(liveTime).longValue()) / 1000L;
                jsonObject2.put("time", time);
            } catch (Exception e) {
                DeviceInfo.handleException(e);
            }

            String imValue = jsonObject2.toString();
            String imMessage = jsonObject.toString();
            IMManager.getInstance().sendGeneralMessage(imMessage, imValue);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }

    /**
     * Format is liveId_userId_millis, e.g. "L1_u7_123456". It returns null without a joined room.
     * Two calls by the same user in the same millisecond give equal ids.
     */
    private String createMsgId() {
        String msgId = null;
        if(interactBean != null) {
            msgId = interactBean.getLiveId() + "_" + this.getUserIdInPusher() + "_" + System.currentTimeMillis();
        }
        return msgId;
    }

    public void sendLine(int mode, String drawId, int drawType, String docId, int page, int width, String fileName, float penSize, ArrayList<Point2> points, String color) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().line(mode, this.interactBean.getUserName(), this.interactBean.getUserId(), drawId, drawType, docId, page, width, fileName, penSize, points, color, this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }

    public void sendDrawData(WhiteboardState state) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().sendDrawData(state, this.interactBean.getUserName(), this.interactBean.getUserId(), this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }

    /**
     * Requires a joined room. interactBean is dereferenced without a check, and only JSONException
     * is caught, so any other exception reaches the caller.
     */
    public void sendEraser(String drawId, int drawType, String docId, int page, int width, String fileName, float penSize, ArrayList<Point2> points, String color) {
        try {
            RoomMessenger.getInstance().eraser(this.interactBean.getUserName(), this.interactBean.getUserId(), drawId, drawType, docId, page, width, fileName, penSize, points, color, this.interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same precondition as sendEraser: interactBean must be set, and only JSONException is caught.
     */
    public void undo(String drawId, int drawType, String docId, String fileName) {
        try {
            RoomMessenger.getInstance().undo(this.interactBean.getUserId(), drawId, drawType, docId, fileName, this.interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clear(String drawId, int drawType, String docId, String fileName) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().clear(this.interactBean.getUserId(), drawId, drawType, docId, fileName, this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCoursewareListener(CoursewareListener coursewareListener) {
        this.coursewareListener = coursewareListener;
    }

    public void setPracticeListener(PracticeListener practiceListener) {
        this.practiceListener = practiceListener;
    }

    public void sendIMCoursewareItem(String type, final CanvasElement canvasElement) {
        try {
            JSONObject msgObj = new JSONObject();
            msgObj.put("message_from", "class");
            msgObj.put("action", "hdb_operate");
            String liveTime = this
                    .getInteractBean()
                    .getLiveTime();
            // Unlike the bluetooth messages, this time is left in milliseconds, not divided by
            // 1000. For example, 5,000 ms after liveTime sends 5000.
            msgObj.put("time",
                    DeviceInfo.getCurrentTimeMillis()
                    - Long.parseLong(liveTime)
            );
            msgObj.put("roomid",
                    getRoomId()
            );
            //value部分
            JSONObject valueObj = new JSONObject();
            valueObj.put("type", type);
            valueObj.put("recordid", "recordid");
            valueObj.put("viewerid",
                    getUserIdInPusher()
            );
            valueObj.put("msgid",
                    this.getInteractBean().getLiveId() + "_" + this.getUserIdInPusher() + "_" + DeviceInfo.getCurrentTimeMillis()
            );
            valueObj.put("liveid",
                    this.getInteractBean().getLiveId()
            );
            // rid falls back to the type string when the element has no path id (null or empty).
            valueObj.put("rid",
                    canvasElement.getPathId() == null || canvasElement.getPathId().length() == 0 ?
                    type
                    : canvasElement.getPathId()
            );
            // Only "delete" sends the element's delete form. Every other type sends its full JSON.
            if ("delete".equals(type)) {
                valueObj.put("data", canvasElement.getDeleteJsonObject());
            } else {
                valueObj.put("data", canvasElement.getJsonObject());
            }

            msgObj.put("value", valueObj);
            // The result is only logged, and the caller is not told whether the send failed.
            IMManager.getInstance().sendRoomMsg(msgObj.toString(), new DataCallback() {
                @Override
                public void onSuccess(Object o) {
                    DeviceInfo.log(o.toString());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    DeviceInfo.logw("sendCoursewareItem", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The IM channel is initialized and listeners are installed only after a token arrives. On
     * failure it is only logged, and courseware IM stays uninitialized.
     */
    private void initCoursewareIM(String liveId, String userId) {
        new GetMqttTokenRequest(liveId, userId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleToken((MqttTokenResponse) o);
            }

            public void handleToken(MqttTokenResponse mqttTokenResponse) {
                String token = mqttTokenResponse.getToken();

                IMManager.getInstance().initCCIM(token, interactBean.getUserId(), "", "", "class-hdb", "hdb_operate", new JSONArray(), coursewareCallback);
                CCAtlasClient.this.setCoursewareIMListeners();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DeviceInfo.log("CCAtlasClient", "CCGetMqttTokenRequest onFailure:" + errorMsg + ",errorCode:" + errorCode);
            }
        });
    }

    private void setCoursewareIMListeners() {
        IMManager.getInstance().setOnIMListener(new MessageCallback() {
            @Override
            public void onResponse(final Object o) {
                CCAtlasClient.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(o.toString());
                            String data = jsonObject.optString("data");
                            DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:" + data + "\n");
                            // optString returns an empty string, not null, for a missing key. A
                            // message without "data" therefore fails in the JSONObject constructor
                            // below and ends in the catch, not here.
                            if (data == null) {
                                return;
                            }
                            jsonObject = new JSONObject(data);
                            JSONObject value = jsonObject.optJSONObject("value");
                            if (value != null) {
                                // type defaults to "". Only "detail" is the whole-courseware
                                // message, and every other type becomes a CanvasElement, whose
                                // data may be null.
                                String type = value.optString("type");
                                JSONObject dataObj = value.optJSONObject("data");
                                //课件整体数据
                                if(type.equals("detail")) {
                                    //课件id
                                    final String courseId = value.optString("courseid");
                                    final String nonce = value.optString("nonce");
                                    // Only isclean 2 sets the clean flag. A missing value reads as
                                    // 0, so the flag is false.
                                    final int optInt = value.optInt("isclean");
                                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Listeners are read when the task runs, so a listener
                                            // set or cleared after the message arrived is
                                            // honoured.
                                            if (coursewareListener != null) {
                                                coursewareListener.loadCourseware(courseId, nonce, optInt == 2);
                                            }
                                        }
                                    });
                                } else {
                                    final CanvasElement item = new CanvasElement(type, dataObj);
                                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.receiveCoursewareItem(item);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        IMManager.getInstance().setSocketListener(new SocketListener() {

            // Each socket state reports its own code: connect 200, reconnect 201, reconnecting
            // 402, disconnect 401. Keep this mapping if states are added.
            @Override
            public void onConnect() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onConnect");
                if (connectionTimer != null) {
                    connectionTimer.onIMConnect();
                }
                StatsReporter.reportImPusher(200, "", "");
            }

            @Override
            public void onReconnect() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (connectionTimer != null) {
                    connectionTimer.onIMReconnect();
                }
                StatsReporter.reportImPusher(201, "", "");
            }

            @Override
            public void onReconnecting() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (connectionTimer != null) {
                    connectionTimer.onIMReconnecting();
                }
                StatsReporter.reportImPusher(402, "", "");
            }

            @Override
            public void onDisconnect() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onDisconnect");
                if (connectionTimer != null) {
                    connectionTimer.onIMDisconnect();
                }
                StatsReporter.reportImPusher(401, "", "");
            }
        });

        // Practice messages are forwarded unparsed, as strings, on the UI thread.
        IMManager.getInstance().setPracticeListener(new PracticeListener() {
            @Override
            public void onDraw(final String drawMsg) {
                CCAtlasClient.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.onDraw(drawMsg);
                        }
                    }
                });
            }

            @Override
            public void pageChange(final String pageChangeMsg) {
                CCAtlasClient.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.pageChange(pageChangeMsg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only role 1 answers a roll call. It also needs roll-call info and a non-empty user id and
     * name, and otherwise returns false without sending.
     */
    public boolean studentNamed() {
        if (role == 1 && rollcallInfo != null && interactBean != null && !TextUtils.isEmpty(interactBean.getUserId()) && !TextUtils.isEmpty(interactBean.getUserName())) {
            return RoomMessenger.getInstance().studentNamed(this.rollcallInfo.getPublisherId(), this.rollcallInfo.getRollcallId(), this.interactBean.getUserId(), this.interactBean.getUserName());
        } else {
            return false;
        }
    }

    public RollcallInfo getRollCallInfo() {
        return this.rollcallInfo;
    }

    /**
     * Only roles 0 and 4 may start a roll call, and others get false. For those roles interactBean
     * must be set.
     */
    public boolean startNamed(long dur) {
        return this.role != 0 && this.role != 4 ? false : RoomMessenger.getInstance().startNamed(this.interactBean.getUserId(), dur);
    }

    /**
     * Empty ids or an empty option list throw NullPointerException, even when nothing is null. An
     * exclusive vote with more than one option, e.g. [0, 2], throws IllegalArgumentException.
     */
    public void sendVoteSelected(String voteId, String publisherId, boolean exclusiveVote, ArrayList<Integer> optionIndexs) {
        if (!TextUtils.isEmpty(voteId) && !TextUtils.isEmpty(publisherId) && optionIndexs != null && optionIndexs.size() != 0) {
            if (exclusiveVote && optionIndexs.size() != 1) {
                throw new IllegalArgumentException("单选不允许提交多个答案");
            } else {
                RoomMessenger.getInstance().socketsendVoteSelected(voteId, publisherId, this.interactBean.getUserName(), exclusiveVote, optionIndexs);
            }
        } else {
            throw new NullPointerException("请检查参数");
        }
    }

    /**
     * Only pushId and roomId are validated, and answer is passed through as given.
     */
    public void sendBrainStomData(String pushId, String roomId, String answer) {
        if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(roomId)) {
            RoomMessenger.getInstance().socketsendBrainStomData(pushId, this.interactBean.getUserId(), roomId, this.interactBean.getUserName(), answer, this.interactBean.getLiveTime());
        } else {
            throw new NullPointerException("请检查参数");
        }
    }

    /**
     * Only pushId is validated. cards and roomId are passed through unchecked.
     */
    public void sendBallotData(String pushId, ArrayList<Integer> cards, String roomId) {
        if (TextUtils.isEmpty(pushId)) {
            throw new NullPointerException("请检查参数");
        } else {
            RoomMessenger.getInstance().sendBallotData(pushId, this.interactBean.getUserId(), cards, this.interactBean.getUserName(), roomId, this.interactBean.getLiveTime());
        }
    }

    /**
     * Requires a live room, role 0 or 4, a non-empty userId and a known online list. userId is not
     * checked against that list.
     */
    public boolean ccSendCupData(String userId, String roomId) {
        if (!this.isRoomLive()) {
            return false;
        } else {
            int role = this.role;
            if (role != 0 && role != 4) {
                return false;
            } else if (TextUtils.isEmpty(userId)) {
                return false;
            } else {
                return this.roomContext != null && this.roomContext.getOnLineUsers() != null ? RoomMessenger.getInstance().sendCupData(userId, roomId, this.interactBean.getUserId()) : false;
            }
        }
    }

    public boolean ccSendFlowerData() {
        if (!this.isRoomLive()) {
            return false;
        } else if (this.role != 1) {
            return false;
        } else if (this.roomContext != null && this.roomContext.getOnLineUsers() != null) {
            // If several role-0 users are online, the last one found wins. If there is none, null
            // id and name are still sent.
            Iterator iterator = this.roomContext.getOnLineUsers().iterator();
            String userId = null;
            String userName = null;
            while(iterator.hasNext()) {
                CCUser user = (CCUser)iterator.next();
                if (user.getUserRole() == 0) {
                    userId = user.getUserId();
                    userName = user.getUserName();
                }
            }
            return RoomMessenger.getInstance().sendFlowerData(userId, userName, this.interactBean.getUserId());
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when pushId has no entry. A stored value must be an Integer or the cast throws.
     */
    public int getCupNum(String pushId) {
        return this.rewardCounts.get(pushId) != null ? (Integer)this.rewardCounts.get(pushId) : 0;
    }

    public int getFlowerNum(String pushId) {
        return this.rewardCounts.get(pushId) != null ? (Integer)this.rewardCounts.get(pushId) : 0;
    }
}
