package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomUser;
import com.bokecc.sskt.base.common.network.net.ApiCall;
import com.bokecc.sskt.base.common.network.net.NetCallback;
import com.bokecc.sskt.base.common.network.net.NetResponse;
import com.bokecc.sskt.base.common.util.DeviceUtil;
import com.bokecc.sskt.base.common.util.SdkManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ResultCallback;
import unnamed.RoomSocketManager;
import unnamed.Callback2;
import unnamed.AtlasServerListener;
import unnamed.DocContentListener;
import unnamed.VoiceVolumeListener;
import unnamed.InterWarmListener;
import unnamed.UpdateListener;
import unnamed.PublishErrorListener;
import unnamed.ErrorListener;
import unnamed.StreamNetStatsListener;
import unnamed.StreamStatsListener;
import unnamed.SwitchSpeakListener;
import unnamed.TeacherDownListener;
import unnamed.TemplateListener;
import unnamed.BasicInfoRequest;

public final class CCAtlasClient {

    private Context context;


    /**
     * Volatile, so a room context assigned on one thread is visible to the others.
     */
    private volatile RoomContext roomContext;
    private ApiManager apiClient;

    /**房间对象**/
    private CCInteractBean interactBean;
    /**用户身份**/
    private int userRole;


    private InterWarmListener codecSelector;
    private SwitchSpeakListener speakListener;
    private TeacherDownListener teacherDownListener;


    private String accessToken;
    /**
     * Copy-on-write, so iteration in setRegion never meets a concurrent modification. Every write
     * copies the whole list.
     */
    public CopyOnWriteArrayList<RoomUser> noticeList = new CopyOnWriteArrayList<RoomUser>();

    private ErrorListener deviceErrorListener;


    private String videoResolution = "640x480";
    private int lowVideoWidth = 240;
    private int maxBitrate = 250;
    /**
     * Static, so this bitrate is shared by every instance.
     */
    private static int defaultBitrate = 50;
    private int highVideoWidth = 240;
    /**
     * Defaults to 4, which sends the speak handlers down the publish and unLocalPublish branches
     * rather than the addStream and removeStream ones.
     */
    private int platform = 4;

    /** 已收到消息的 msgid，用于去重**/
    private static ArrayList<String> historyNames = new ArrayList<>();

    /**
     * Holds the calls started by setRegion.
     */
    private List<ApiCall> pendingRequests = new ArrayList<>();

    private static class InstanceHolder {
        /**
         * The holder class is initialized on first access, and the JVM runs that initialization
         * once and thread-safely. SdkManager must already hold a context at that moment, because
         * the instance is built with whatever context it returns then.
         */
        private static CCAtlasClient instance = new CCAtlasClient(SdkManager.getInstance().getContext());
    }



    /***助教点连麦****/

    /**上麦**/
    @Deprecated
    public void switchSpeak() {
        // Acts only while the room is live and the assistant switch is 1; otherwise the call does
        // nothing. The loop looks for the entry of the local user among the online users.
        if(isRoomLive() && getInteractBean().getAssistantSwitch()==1){
            for (final CCUser target : roomContext.getOnLineUsers()) {
                if (target.getUserId().equals(interactBean.getUserId())) {
                    if (target.getUserRole() == 0) {
                        // At lianmai status 3 the local user is taken down first, and only after
                        // the server accepts does every other online user of the opposite role (4
                        // for a role 0 user, 0 for a role 4 user) get removed. A failure leaves
                        // everyone as they were.
                        if (target.getLianmaiStatus() == 3) {
                            stopSpeak(target.getUserId(), new Callback2() {
                                @Override
                                public void onSuccess(Object result) {
                                    for(CCUser user : roomContext.getOnLineUsers()){
                                        if(!user.getUserId().equals(target.getUserId())){
                                            if (user.getUserRole() == 4) {
                                                removeSpeaker(user.getUserId(),null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            });
                        } else {
                            notifyOthersSpeak(target);
                        }
                    } else if (target.getUserRole() == 4) {
                        if (target.getLianmaiStatus() == 3) {
                            stopSpeakRemote(target.getUserId(), new Callback2() {
                                @Override
                                public void onSuccess(Object result) {
                                    for(CCUser user : roomContext.getOnLineUsers()){
                                        if(!user.getUserId().equals(target.getUserId())){
                                            if (user.getUserRole() == 0) {
                                                removeSpeaker(user.getUserId(),null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            });
                        } else {
                            notifyOthersSpeak(target);
                        }
                    }
                }
            }
        }
    }

    /**上麦通知其他同学停麦**/
    @Deprecated
    private void notifyOthersSpeak(final CCUser ccUser) {
        // Each other online user is stopped one at a time, and the local stream is added inside
        // every stop's success callback. With N other users of role 0 or 4, addStream,
        // assistantUpdateSpeakStatus and publish run up to N times.
        for (final CCUser user : roomContext.getOnLineUsers()) {
            if (!user.getUserId().equals(ccUser.getUserId())) {
                if (user.getUserRole() == 0) {
                    stopSpeak(user.getUserId(), new Callback2<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // Platform 1 uses the aid as stream id and lowers the resolution
                            // first. Platform 2 uses the Zego stream id. Any other value,
                            // including the default 4, falls through to publish.
                            if (platform == 1) {
                                setResolution(lowVideoWidth);
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new Callback2<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (speakListener != null) {
                                            speakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else if (platform == 2) {
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new Callback2<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (speakListener != null) {
                                            speakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else {
                                publish(new Callback2<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                } else if (user.getUserRole() == 4) {
                    stopSpeakRemote(user.getUserId(), new Callback2<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (platform == 1) {
                                setResolution(lowVideoWidth);
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new Callback2<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (speakListener != null) {
                                            speakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else if (platform == 2) {
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new Callback2<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (speakListener != null) {
                                            speakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else {
                                publish(new Callback2<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
            }
        }
    }

    /**禁麦操作**/
    @Deprecated
    private void stopSpeak(final String v_userId, final Callback2<Void> callback) {
        // A null userId means the local user.
        apiClient.presenterDown((v_userId == null) ? interactBean.getUserId() : v_userId, interactBean.getRoom().getRoomId(), new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                // Success is posted before the stream is torn down. All follow-up work, including
                // stream removal, runs only when a callback is given.
                if (callback != null) {
                    postSuccess(callback, null);
                    if (platform == 1) {
                        // On platforms 1 and 2 the local stream is removed only when the target id
                        // contains the local user id. This is a substring match, not equality, and
                        // a null target id never matches here.
                        if (v_userId != null && v_userId.contains(interactBean.getUserId())) {
                            setResolution(lowVideoWidth);
                            apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                            if (speakListener != null)
                                speakListener.OnSwitchSpeakOff();
                        }
                    } else if (platform == 2) {
                        if (v_userId != null && v_userId.contains(interactBean.getUserId())) {
                            apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                            if (speakListener != null)
                                speakListener.OnSwitchSpeakOff();
                        }
                    } else
                        unLocalPublish(null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    postFailure(1004, e.getMessage(), callback);
                }
            }
        });
    }

    /**助教禁麦**/
    @Deprecated
    private void stopSpeakRemote(String v_userId, final Callback2<Void> callback) {
        // Unlike stopSpeak, success always removes or unpublishes the local stream without
        // checking whose id was taken down.
        apiClient.assistDown((v_userId == null) ? interactBean.getUserId() : v_userId, interactBean.getRoom().getRoomId(), new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                if (callback != null) {
                    postSuccess(callback, null);
                    if (platform == 1) {
                        setResolution(lowVideoWidth);
                        apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                        if (speakListener != null)
                            speakListener.OnSwitchSpeakOff();
                    } else if (platform == 2) {
                        apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                        if (speakListener != null)
                            speakListener.OnSwitchSpeakOff();
                    } else
                        unLocalPublish(null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    postFailure(1004, e.getMessage(), callback);
                }
            }
        });
    }

    /**助教更新上麦状态**/
    public void assistantUpdateSpeakStatus(final String userId, String roomId, String status, String streamId, final Callback2<Void> callback) {
        // The callback is invoked directly on the network thread instead of through postSuccess.
        // Failures are dropped, so the callback hears nothing when the request fails.
        apiClient.assistResult(userId, roomId, status, streamId, new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                if(callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
            }
        });
    }

    @Deprecated
    private void removeSpeaker(String userId, final Callback2<Void> callback) {
        // Success and failure are posted only when a callback is given; switchSpeak passes null,
        // so its removals report nothing.
        apiClient.preSpeak(userId, interactBean.getRoom().getRoomId(), new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                if(callback != null){
                    postSuccess(callback, null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    postFailure(1004, e.getMessage(), callback);
                }
            }
        });
    }

    /**发布同步数据给学生**/
    @Deprecated
    public void dealUserSync(long timestamp){
        // Sends {"time", "type":"list_sync", "data":{"userid","timestamp"}} to the room. If
        // building the JSON throws, the error is only logged and nothing is sent.
        JSONObject jo = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jo.put("time",System.currentTimeMillis());
            jo.put("type","list_sync");
            data.put("userid",getInteractBean().getUserId());
            data.put("timestamp",timestamp);
            jo.put("data",data);
            if(interactBean != null){
                RoomSocketManager.getInstance().sendMessage(interactBean.getRoom().getRoomId(),jo.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**同步翻页**/
    @Deprecated
    public void dealDocSync(String uid,String pageData,long timestamp) {
        // Same envelope as dealUserSync with type "doc_sync" and an extra pageData field in data.
        JSONObject jo = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jo.put("time",System.currentTimeMillis());
            jo.put("type","doc_sync");
            data.put("userid",uid);
            data.put("timestamp",timestamp);
            data.put("pageData",pageData);
            jo.put("data",data);
            RoomSocketManager.getInstance().sendMessage(interactBean.getRoom().getRoomId(),jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    private String getTime(long delay) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. It uses the device's default time zone, so 0 prints 00:00:00 only where the
        // offset is zero.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String date = sdf.format(new java.util.Date(delay));
        return date;
    }

    /**设置学生视窗**/
    @Deprecated
    public void setRegion(String userId, final Callback2<Void> callback) {
        // Walks a snapshot of the copy-on-write list, so concurrent changes to noticeList neither
        // throw nor affect this pass. The userId argument is compared with stream ids, not user
        // ids.
        for (RoomUser user : noticeList) {
            if (user.getRemoteStream().getStreamId().equals(userId)) {
                ApiCall apiCall = this.apiClient.replaceStream(interactBean.getRoom().getRoomId(), accessToken, user.getRemoteStream().getStreamId(), userRole, new NetCallback() {
                    @Override
                    public void onResponse(ApiCall call, NetResponse response) {
                        postSuccess(callback, null);
                    }

                    @Override
                    public void onFailure(ApiCall call, Throwable e) {
                        postFailure(1001,e.getMessage(),callback);
                    }
                });
                // Only the first matching stream is replaced, and the call is kept in
                // pendingRequests. When nothing matches, the callback is never invoked.
                pendingRequests.add(apiCall);
                return;
            }
        }
    }

    @Deprecated
    private void reportEnterInfo() {
        BasicInfoRequest infoRequest = new BasicInfoRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                interactBean.getLiveId(),
                interactBean.getIsp(),
                videoResolution,
                interactBean.getPresenterBitrate() + "",
                DeviceUtil.getSystemInfo(),
                interactBean.getChatURL(),
                true,
                DeviceUtil.checkAudioPermission(context),
                DeviceUtil.getVerName(context),
                interactBean.getUserRole());
    }

    /**获取打赏信息**/
    @Deprecated
    public void getRoomReward(String roomId, String sender, final Callback2<String> callback) {
        apiClient.sendReward(roomId, sender, new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                // The body is parsed only to check that it is JSON; on success the callback
                // receives the raw string, not the parsed object.
                String json = response.string();
                try{
                    JSONObject jsonObject = new JSONObject(json);
                    callback.onSuccess(json);
                }catch(JSONException e){
                    // Invalid JSON is reported with code 1004, the same code used for network
                    // failures.
                    callback.onFailure(1004,"返回数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    callback.onFailure(1004,e.getMessage());
                }
            }
        });
    }

    /**按 msgid 过滤已收到过的消息，全部重复时返回 null**/
    private static synchronized Object filterDuplicateMsg(Object v_data) {
        if (v_data instanceof JSONObject) {
            JSONObject box = ((JSONObject) v_data);
            JSONObject value = box.optJSONObject("value");
            if (value.has("msgid")) {
                String msgid = value.optString("msgid");
                if (!historyNames.contains(msgid)) {
                    historyNames.add(msgid);
                } else {
                    return null;
                }
            }
            return v_data;
        } else if (v_data instanceof JSONArray) {
            // The order of the input is kept. Because each new msgid is recorded as soon as it is
            // met, a msgid that appears twice in one array survives only at its first position,
            // e.g. ids [a, b, a] with a already seen leave just [b].
            JSONArray newHistoryList = new JSONArray();
            JSONArray array = (JSONArray) v_data;
            for (int i = 0; i < array.length(); i++) {
                JSONObject box = array.optJSONObject(i);
                JSONObject value = box.optJSONObject("value");
                if (value.has("msgid")) {
                    String msgid = value.optString("msgid");
                    if (!historyNames.contains(msgid)) {
                        historyNames.add(msgid);
                        newHistoryList.put(box);
                    }
                } else {
                    newHistoryList.put(box);
                }
            }
            // Callers get null rather than an empty array, both when every entry was a repeat and
            // when the input array was empty.
            return newHistoryList.length() == 0 ? null : newHistoryList;
        }
        return null;
    }

    /**
     * Empty body; the deprecated setters and switches below have no effect.
     */
    @Deprecated
    public void muteLocalStream() {}

    @Deprecated
    public void unMuteLocalStream() {}

    @Deprecated
    public void setOnTemplateTypeUpdateListener(TemplateListener onTemplateTypeUpdateListener) {}

    @Deprecated
    public void setOnMediaModeUpdateListener(UpdateListener onMediaModeUpdateListener) {}

    @Deprecated
    public void setPlayViewModeFit(boolean mIsFit) {}

    @Deprecated
    public void setOnGetVoiceVolumeListener(VoiceVolumeListener onGetVoiceVolumeListener) {}

    @Deprecated
    public void setOnDocViewListener(DocContentListener docContentListener) {}

    @Deprecated
    public void reportLogInfo(String fileName, String logInfo, ResultCallback<String> resultCallback) {}

    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {}

    /**
     * Returns fixed values: empty strings for ids, null for the view, 0 for recorder status.
     */
    @Deprecated
    public String getCameraStreamId() {
        return "";
    }

    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }

    @Deprecated
    public String getLocalStreamId() {
        return "";
    }

    @Deprecated
    public int getRecorderStatus() {
        return 0;
    }

    @Deprecated
    public void setOnAtlasServerListener(AtlasServerListener onAtlasServerListener) {}

    @Deprecated
    public void setOnPublishStreamErrListener(PublishErrorListener publishErrorListener) {}

    @Deprecated
    public void setTimeOut(int connectTimeout, int readTimeout, int writeTimeout) {}

    @Deprecated
    public void setOnStreamStatsListener(StreamStatsListener streamStatsListener){}

    @Deprecated
    public void setOnStreamNetStatsListener(StreamNetStatsListener streamNetStatsListener){}

    /**释放全部**/
    @Deprecated
    public void releaseAll(){
        // Leave runs before the socket is disconnected. Neither step reports a result, since no
        // callback is passed.
        leave(null);
        disconnectSocket();
    }

    @Deprecated
    private void clearState(){
    }

    /**
     * Always returns the incoming user; the cached one is ignored.
     */
    private static CCUser selectUser(CCUser cacheCcUser, CCUser user) {
        return user;
    }

}
