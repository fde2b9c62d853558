/*
 * Turns JSON text from the room's server replies and socket messages into the SDK's bean objects,
 * through static methods only. Most String entry points first call isEmptyAndLog, which rejects
 * null or empty input and can log it. Methods that read a wrapped server reply then call
 * getJsonObj, which turns a "FAIL" or unknown "result" into an ApiException before any field is
 * read. The onlineUsers lists go through _parseOnLineUsers, which merges each user with its
 * previous copy to carry lianmai status history and settings forward. parseRoomContext then
 * attaches the per-user permissions built by _parseUserSetting and optBooleanValue. Required keys
 * use get* calls and throw JSONException when missing, while optional keys are guarded by isNull,
 * has or opt* calls.
 */
package com.bokecc.sskt.base.common.util;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.AreaInfo;
import com.bokecc.sskt.base.bean.BallotData;
import com.bokecc.sskt.base.bean.BallotResult;
import com.bokecc.sskt.base.bean.BrainStormMessage;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.DescribedItem;
import com.bokecc.sskt.base.bean.DispatchList;
import com.bokecc.sskt.base.bean.LiveRoomInfo;
import com.bokecc.sskt.base.bean.LiveStreamInfo;
import com.bokecc.sskt.base.bean.OssUploadInfo;
import com.bokecc.sskt.base.bean.PermissionInfo;
import com.bokecc.sskt.base.bean.PingResult;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RewardInfo;
import com.bokecc.sskt.base.bean.RollcallInfo;
import com.bokecc.sskt.base.bean.SpeakRotate;
import com.bokecc.sskt.base.bean.UserCustom;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingChange;
import com.bokecc.sskt.base.bean.VoteInfo;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogFacade;

public class InteractJsonParser {
    /**
     * Tag for the android.util.Log calls in this class; getSimpleName makes it the bare class name
     * without the package.
     */
    private static final String logTag = InteractJsonParser.class.getSimpleName();

    /**
     * The constructor throws, so an instance cannot be made even through reflection; every member
     * is used statically.
     */
    private InteractJsonParser() {
        throw new UnsupportedOperationException();
    }

    /**
     * Shared guard for the String entry points: null or zero-length input (TextUtils.isEmpty)
     * becomes a JSONException carrying the caller's tag. Otherwise the raw text goes to LogFacade
     * at info level only when isLog is true, so parseUserCount, which passes false, is never
     * logged.
     */
    private static void isEmptyAndLog(String tag, String json, boolean isLog) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + tag + " ] json data is empty");
        } else {
            if (isLog) LogFacade.i(tag, json);  // 输出json数据
        }
    }

    /**
     * Checks the "result" envelope of a server reply and returns the whole parsed object only for
     * "OK". "FAIL" and any other value raise ApiException, and unparseable text raises
     * JSONException from the JSONObject constructor. Callers then read their payload, usually
     * under "data", from the returned object.
     */
    public static JSONObject getJsonObj(String json) throws JSONException, ApiException {
        if (TextUtils.isEmpty(json)) {
            throw new JSONException("[ " + json + " ] json data is empty");
        } else {
            JSONObject mJSONObject = new JSONObject(json);
            // getString throws JSONException when "result" is absent, so a reply without the
            // envelope never reaches the switch, and the switch never sees null.
            String result = mJSONObject.getString("result");      //判断结果内容
            switch (result) {
                case "FAIL":
                    // The error text falls back in order through errorMsg, string and reason, and
                    // finally to the raw reply. For example, {"result":"FAIL","reason":"x"} yields
                    // the message "x", and {"result":"FAIL"} yields the full JSON text as the
                    // message.
                    String errorMsg = mJSONObject.optString("errorMsg");
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = mJSONObject.optString("string");
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = mJSONObject.optString("reason");
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = json;
                    }
                    ApiException apiException = new ApiException(errorMsg);
                    // The exception is handed to DeviceInfo.handleException first and then thrown,
                    // so the caller still receives it.
                    DeviceInfo.handleException(apiException);
                    throw apiException;
                case "OK":
                    return mJSONObject;
                default:
                    // Any result other than "OK" or "FAIL", including a different letter case such
                    // as "ok", is reported only as "unknown error" without the reply text.
                    ApiException apiException2 = new ApiException("unknown error");
                    DeviceInfo.handleException(apiException2);
                    throw apiException2;
            }
        }
    }

    /**
     * Reads data.sessionid from a checked reply. A missing data object or sessionid key throws
     * JSONException, and a "FAIL" result throws ApiException first.
     */
    public static String parseSessionid(String data) throws JSONException, ApiException {
        isEmptyAndLog("parseDelResult", data, true);
        return getJsonObj(data).getJSONObject("data").getString("sessionid");
    }

    /**
     * Fills a new CCInteractBean from a login object that has already been unwrapped, so no
     * envelope check happens here. The keys doc_server, live, user, warm_video and media are
     * required: getJSONArray and getJSONObject throw JSONException when they are absent. Most
     * other keys are optional and only call their setter when present and not JSON null, so the
     * bean keeps its own defaults for them. A new Room collects the room id, name and description
     * and is attached at the end.
     */
    public static CCInteractBean parseLogin(JSONObject json) throws JSONException, ApiException {
        CCInteractBean interactBean = new CCInteractBean();
        Room room = new Room();
        if (!json.isNull("chart_server")) {
            // Only the first chat server entry is used; an empty chart_server array makes
            // getString(0) throw JSONException.
            String chatURL = json.getJSONArray("chart_server").getString(0);
            interactBean.setChatURL(chatURL);
        }
        if (!json.isNull("show_exit")) {
            interactBean.setShowExit(json.getInt("show_exit"));
        }
        if (!json.isNull("assist_switch")) {
            interactBean.setAssistantSwitch(json.getInt("assist_switch"));
        }
        if (!json.isNull("manual_record")) {
            interactBean.setManualRecord(json.getInt("manual_record"));
        }
        if (!json.isNull("pubcdn_switch")) {
            interactBean.setPubCdnSwitch(json.getInt("pubcdn_switch"));
        }
        if (!json.isNull("double_tech_switch")) {
            interactBean.setDoubleTechSwitch(json.getInt("double_tech_switch"));
        }
        if (!json.isNull("bitrate_limit")) {
            interactBean.setBitrateLimit(json.getInt("bitrate_limit"));
        }
        if (!json.isNull("tech_roomid")) {
            interactBean.setTechRoomId(json.getString("tech_roomid"));
        }
        if (!json.isNull("talker_audio")) {
            interactBean.setTalkerOpenAudio(json.getInt("talker_audio"));
        }
        // doc_server must exist as an array even when empty, because the fallback below only
        // covers a zero-length array, not a missing key.
        JSONArray docServers = json.getJSONArray("doc_server");
        String pushUrl = json.optString("rtspurl");
        // optString gives an empty string for a missing rtspurl, so both a missing and an empty
        // value fall back to the built-in push address.
        if (TextUtils.isEmpty(pushUrl)) {
            pushUrl = "rtmp://push-1.media.example/origin/";
        }
        // Takes the first document server. An empty array selects the built-in address instead of
        // throwing.
        String docServer = docServers.length() > 0 ? json.getJSONArray("doc_server").getString(0) : "https://document.media.example/";
        if (!json.isNull("allow_audio")) {
            interactBean.setAllAllowAudio(json.getBoolean("allow_audio"));
        }
        // Defaults used when room_timer is present but is not an object: the bean then gets start
        // time 0 and last -1. When room_timer is missing or JSON null, neither setter runs.
        long startTime = 0;
        long lastTime = -1;
        if (!json.isNull("room_timer")) {
            JSONObject roomTimer = json.optJSONObject("room_timer");
            if (roomTimer != null) {
                // Both timer fields are required once room_timer is an object; a missing "last" or
                // "start_time" throws JSONException.
                lastTime = roomTimer.getLong("last");
                startTime = roomTimer.getLong("start_time");
            }
            interactBean.setStartTime(startTime);
            interactBean.setLastTime(lastTime);
        }
        if (!json.isNull("service_platform")) {
            interactBean.setPlatform(json.getInt("service_platform"));
        }
        if (!json.isNull("ago_rtmp_cdn")) {
            interactBean.setAgoRtmpCdn(json.getString("ago_rtmp_cdn"));
        }
        // getJSONObject throws when "live" is missing, so every isNull check on liveJson below
        // runs on a real object.
        JSONObject liveJson = json.getJSONObject("live");
        if (!liveJson.isNull("atlas_token")) {
            interactBean.setLiveToken(liveJson.getString("atlas_token"));
        }
        if (!liveJson.isNull("ago_token")) {
            interactBean.setAgoToken(liveJson.getString("ago_token"));
        }
        if (!liveJson.isNull("ago_appid")) {
            interactBean.setAgoAppId(liveJson.getString("ago_appid"));
        }
        if (!liveJson.isNull("status")) {
            interactBean.setLiveStatus(liveJson.getInt("status"));
        }
        if (!liveJson.isNull("startTime")) {
            interactBean.setLiveTime(liveJson.optString("startTime"));
        }
        if (!liveJson.isNull("area_code")) {
            interactBean.setAreaCode(liveJson.getString("area_code"));
        }
        if (!liveJson.isNull("isp")) {
            interactBean.setIsp(liveJson.getString("isp"));
        }
        if (!liveJson.isNull("id")) {
            interactBean.setLiveId(liveJson.getString("id"));
        }
        if (!liveJson.isNull("atlas_token_parent")) {
            interactBean.setOtherToken(liveJson.getString("atlas_token_parent"));
        }
        if (!liveJson.isNull("zego_anroid_appsign")) {
            // comma-separated hex bytes
            String[] appSignParts = liveJson.getString("zego_anroid_appsign").split(",");
            // Each part is parsed as base 16 and narrowed to a byte, keeping the low 8 bits: "0a"
            // gives 10, "ff" gives 255 and then -1 as a byte. A part that is not hex, including
            // one with surrounding spaces, throws NumberFormatException, which the method does not
            // catch.
            byte[] appSign = new byte[appSignParts.length];
            for (int i = 0; i < appSignParts.length; i++) {
                appSign[i] = (byte) Integer.parseInt(appSignParts[i], 16);
            }
            interactBean.setZegoAppsign(appSign);
        }
        if (!liveJson.isNull("zego_appid")) {
            interactBean.setZegoAppId(liveJson.getLong("zego_appid"));
        }
        if (!liveJson.isNull("zego_token")) {
            interactBean.setZegoToken(liveJson.getString("zego_token"));
        }
        if (liveJson != null) {
            // optInt gives 0 and optString gives an empty string for a missing trtc_* key, so
            // these three setters run even when the keys are absent.
            interactBean.setTrtc_appid(liveJson.optInt("trtc_appid"));
            interactBean.setTrtc_user_sig(liveJson.optString("trtc_user_sig"));
            interactBean.setTrtc_user_id(liveJson.optString("trtc_user_id"));
        }
        // "user" is required; its absence throws JSONException and no bean is returned.
        JSONObject userJson = json.getJSONObject("user");
        if (!userJson.isNull("name")) {
            interactBean.setUserName(userJson.getString("name"));
        }
        if (!userJson.isNull("id")) {
            interactBean.setUserId(userJson.getString("id"));
        }
        if (!userJson.isNull("uid")) {
            // uid arrives as a string and is converted with Integer.valueOf; a non-numeric or
            // out-of-int-range value throws NumberFormatException rather than JSONException.
            interactBean.setAid(Integer.valueOf(userJson.getString("uid")));
        }
        // role is computed once so that the stream id below can use it; it is an empty string when
        // the key is missing or JSON null.
        String role = !userJson.isNull("role") ? userJson.getString("role") : "";
        if (!userJson.isNull("role")) {
            interactBean.setUserRole(userJson.getString("role"));
        }
        if (!userJson.isNull("sessionid")) {
            interactBean.setUserSessionId(userJson.getString("sessionid"));
        }
        if (!userJson.isNull("roomid")) {
            room.setRoomId(userJson.getString("roomid"));
        }
        if (!userJson.isNull("id")) {
            // Builds the stream id from the user id and role. For id "u1" and role "talker" the
            // result is "u1-0-talker-1". Without a role it becomes "u1-0--1".
            interactBean.setZegoStreamId(userJson.getString("id") + "-0" + "-" + role + "-1");
        }
        if (!json.isNull("video_zoom")) {
            interactBean.setVideZoom(json.getString("video_zoom"));
        }
        // warm_video must be present. Its video id and media type are only set when video_id
        // exists, and media_type defaults to 1 when absent.
        JSONObject warmVideo = json.getJSONObject("warm_video");
        if (!warmVideo.isNull("video_id")) {
            String videoId = warmVideo.getString("video_id");
            int mediaType = 1;
            if (!warmVideo.isNull("media_type")) {
                mediaType = warmVideo.getInt("media_type");
            }
            interactBean.setVideoId(videoId);
            interactBean.setMediaType(mediaType);
        }
        // speak_rotate is optional: optJSONObject returns null for a missing or non-object value,
        // and then no SpeakRotate is attached. When present, any of its three fields may be
        // missing.
        JSONObject speakRotateJson = json.optJSONObject("speak_rotate");
        if (speakRotateJson != null) {
            SpeakRotate speakRotate = new SpeakRotate();
            if (!speakRotateJson.isNull("amount")) {
                speakRotate.setAmount(speakRotateJson.getInt("amount"));
            }
            if (!speakRotateJson.isNull("period")) {
                speakRotate.setPeriod(speakRotateJson.getInt("period"));
            }
            if (!speakRotateJson.isNull("status")) {
                speakRotate.setStatus(speakRotateJson.getInt("status"));
            }
            interactBean.setSpeakRotate(speakRotate);
        }
        if (!json.isNull("talker_bitrate")) {
            interactBean.setTalkerBitrate(json.getInt("talker_bitrate"));
        }
        if (!json.isNull("publisher_bitrate")) {
            interactBean.setPresenterBitrate(json.getInt("publisher_bitrate"));
        }
        if (!json.isNull("name")) {
            room.setRoomName(json.getString("name"));
        }
        if (!json.isNull("desc")) {
            room.setRoomDesc(json.getString("desc"));
        }
        if (!json.isNull("video_mode")) {
            // video_mode 2 becomes media mode 0, and any other value becomes 1; for example, 1 and
            // 3 both map to 1.
            interactBean.setMediaMode(json.getInt("video_mode") == 2 ? 0 : 1);
        }
        if (!json.isNull("max_streams")) {
            interactBean.setRoomMaxMaiCount(json.getInt("max_streams"));
        }
        if (!json.isNull("max_users")) {
            interactBean.setVunionCount(json.getInt("max_users"));
        }
        if (!json.isNull("is_follow")) {
            interactBean.setFollowId(json.getString("is_follow"));
        }
        if (!json.isNull("allow_chat")) {
            interactBean.setAollowChat(json.getBoolean("allow_chat"));
        }
        if (!json.isNull("class_type")) {
            int classType = json.getInt("class_type");
            // Maps class_type to the lianmai mode: 2 gives 0, 3 gives 3, and every other value,
            // such as 1 or 5, gives 1. Tracing 3: classType != 2 is true, classType != 3 is false,
            // so the result is 3. parseSetting applies the same mapping through a switch.
            interactBean.setLianmaiMode(classType != 2 ? classType != 3 ? 1 : 3 : 0);
        }
        if (!json.isNull("template")) {
            interactBean.setTemplate(json.getInt("template"));
        }
        // "media" is required. All three media flags are cleared first, so each flag is true only
        // when its key is present in this reply.
        JSONObject media = json.getJSONObject("media");
        interactBean.setHasMedia(false);
        interactBean.setHasAudioMedia(false);
        interactBean.setHasVideoMedia(false);
        if (media.has("audio")) {
            interactBean.setHasMedia(true);
            interactBean.setHasAudioMedia(true);
            JSONObject audioJson = media.getJSONObject("audio");
            interactBean.setAudio(audioJson);
        }
        if (media.has("video")) {
            interactBean.setHasMedia(true);
            interactBean.setHasVideoMedia(true);
            JSONObject videoJson = media.getJSONObject("video");
            interactBean.setVideo(videoJson);
            if (!videoJson.isNull("mediaid")) {
                // The media id is read only from the video entry; an audio-only room leaves it
                // unset.
                interactBean.setMediaId(media.getJSONObject("video").getString("mediaid"));
            }
        }
        if (!json.isNull("mq_token")) {
            // mq_token must hold at least two entries, the server at index 0 and the token at
            // index 1. A shorter array throws JSONException.
            interactBean.setNewMqServer(json.getJSONArray("mq_token").getString(0));
            interactBean.setMqServerToken(json.getJSONArray("mq_token").getString(1));
        }
        // These three opt reads give 0 when the key is missing or not numeric.
        interactBean.setInsertMediaType(json.optInt("insert_media_webrtc"));
        interactBean.setMax_resolution(json.optInt("max_resolution"));
        interactBean.setDefault_resolution(json.optInt("default_resolution"));
        interactBean.setDocServer(docServer);
        interactBean.setPushUrl(pushUrl);
        // Each login starts with a default UserSetting. parseRoomContext later replaces it when
        // the settings map contains this user's id.
        interactBean.setUserSetting(new UserSetting());
        interactBean.setRoom(room);
        return interactBean;
    }

    /**
     * Parses a full reply, not an unwrapped object: the envelope is checked by getJsonObj and the
     * fields are read from "data". Unlike parseLogin, name, desc, allow_chat, chart_server,
     * doc_server, live.status and all five user fields are required, so any missing one throws
     * JSONException.
     */
    public static CCInteractBean parseAuitCCInteractBeanLogin(String data) throws JSONException, ApiException {
        isEmptyAndLog("parseLogin", data, true);
        JSONObject jsonObj = null;
        // The catch only prints the stack trace and rethrows the same exception, so ApiException
        // and JSONException still reach the caller unchanged.
        try {
            jsonObj = getJsonObj(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        JSONObject jData = jsonObj.getJSONObject("data");
        String roomName = jData.getString("name");
        String desc = jData.getString("desc");
        boolean isAllowChat = jData.getBoolean("allow_chat");
        String chatURL = jData.getJSONArray("chart_server").getString(0);//无大小判断
        String docServer = "";
        if (jData.getJSONArray("doc_server").length() > 0) {
            docServer = jData.getJSONArray("doc_server").getString(0);
        } else {
            docServer = "https://document.media.example/";
        }

        //直播相关信息
        int liveLast = 0;
        String liveStartTime = "";
        JSONObject jLive = jData.getJSONObject("live");
        int liveStatus = jLive.getInt("status");
        // The live id is read only when status is 1, and its value is discarded. That still makes
        // "id" required for a live room, because getString throws when it is missing. For any
        // other status, last stays 0 and the start time stays empty.
        if (liveStatus == 1) {
            jLive.getString("id");
            liveLast = jLive.getInt("last");
            liveStartTime = jLive.optString("startTime");
        }
        //用户信息
        JSONObject jUser = jData.getJSONObject("user");
        String userName = jUser.getString("name");
        String userId = jUser.getString("id");
        String userRole = jUser.getString("role");
        // The session id comes from "sid" here, whereas parseLogin reads "sessionid".
        String userSessionId = jUser.getString("sid");
        String roomIdTest = jUser.getString("roomid");

        // optString returns an empty string when rtmpurl is missing, and no default push address
        // is applied.
        String pushUrl = jData.optString("rtmpurl");

        CCInteractBean mCCInteractBean = new CCInteractBean();

        JSONObject jMedia = jData.getJSONObject("media");
        mCCInteractBean.setHasMedia(false);
        // Only the combined media flag is set here; the separate audio and video flags that
        // parseLogin sets are left untouched.
        if (jMedia.has("audio")) {
            mCCInteractBean.setHasMedia(true);
            mCCInteractBean.setAudio(jMedia.getJSONObject("audio"));
        }
        if (jMedia.has("video")) {
            mCCInteractBean.setHasMedia(true);
            mCCInteractBean.setVideo(jMedia.getJSONObject("video"));
        }

        Room room = new Room();
        room.setRoomId(roomIdTest);
        room.setRoomName(roomName);
        room.setRoomDesc(desc);
        mCCInteractBean.setRoom(room);
        mCCInteractBean.setChatURL(chatURL);
        mCCInteractBean.setDocServer(docServer);
        mCCInteractBean.setAollowChat(isAllowChat);

        mCCInteractBean.setLastTime(liveLast);
        mCCInteractBean.setLiveTime(liveStartTime);
        mCCInteractBean.setLiveStatus(liveStatus);

        mCCInteractBean.setUserName(userName);
        mCCInteractBean.setUserId(userId);
        mCCInteractBean.setUserRole(userRole);
        mCCInteractBean.setUserSessionId(userSessionId);

        mCCInteractBean.setPushUrl(pushUrl);

        mCCInteractBean.setUserSetting(new UserSetting());

        return mCCInteractBean;
    }

    /**
     * Same parsing path as parseAuitCCInteractBeanLogin, with the same required keys, but the
     * result goes into a LiveRoomInfo. Separate audio and video media flags are cleared first and
     * then set per present key.
     */
    public static LiveRoomInfo parseAuitLogin(String data) throws JSONException, ApiException {
        isEmptyAndLog("parseLogin", data, true);
        JSONObject jsonObj = null;
        try {
            jsonObj = getJsonObj(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        JSONObject jData = jsonObj.getJSONObject("data");
        String roomName = jData.getString("name");
        String desc = jData.getString("desc");
        String chatURL = jData.getJSONArray("chart_server").getString(0);//无大小判断
        String docServer = "";
        if (jData.getJSONArray("doc_server").length() > 0) {
            docServer = jData.getJSONArray("doc_server").getString(0);
        } else {
            docServer = "https://document.media.example/";
        }
        String roomId = "";

        //直播相关信息
        int liveLast = 0;
        String liveStartTime = "";
        JSONObject jLive = jData.getJSONObject("live");
        int liveStatus = jLive.getInt("status");
        // The live id is kept only while status is 1. Otherwise mLiveId stays an empty string,
        // last stays 0 and the start time stays empty.
        if (liveStatus == 1) {
            roomId = jLive.getString("id");
            liveLast = jLive.getInt("last");
            liveStartTime = jLive.optString("startTime");
        }

        String pushUrl = jData.optString("rtmpurl");

        //用户信息
        JSONObject jUser = jData.getJSONObject("user");
        String userName = jUser.getString("name");
        String userId = jUser.getString("id");
        String userRole = jUser.getString("role");
        String userSessionId = jUser.getString("sid");
        String roomIdTest = jUser.getString("roomid");

        JSONObject jMedia = jData.getJSONObject("media");
        LiveRoomInfo roomInfo = new LiveRoomInfo();
        roomInfo.setHasAudioMedia(false);
        roomInfo.setHasVideoMedia(false);
        if (jMedia.has("audio")) {
            roomInfo.setHasAudioMedia(true);
            roomInfo.setAudio(jMedia.getJSONObject("audio"));
        }
        if (jMedia.has("video")) {
            roomInfo.setHasVideoMedia(true);
            roomInfo.setVideo(jMedia.getJSONObject("video"));
        }

        //赋值
        roomInfo.setName(roomName);
        roomInfo.setDesc(desc);
        roomInfo.setmChatServer(chatURL);
        roomInfo.setmDocServer(docServer);
        roomInfo.setmLiveId(roomId);
        roomInfo.setmLiveLast(liveLast);
        roomInfo.setmLiveStartTime(liveStartTime);
        roomInfo.setmLiveStatus(liveStatus);
        roomInfo.setmPushUrl(pushUrl);
        roomInfo.setmUserName(userName);
        roomInfo.setmUserId(userId);
        roomInfo.setmUserRole(userRole);
        roomInfo.setmUserSessionId(userSessionId);
        // The user's roomid fills both mUserRoomId and the Room's id below.
        roomInfo.setmUserRoomId(roomIdTest);

        Room room = new Room();
        room.setRoomId(roomIdTest);
        room.setRoomName(roomName);
        room.setRoomDesc(desc);
        roomInfo.setRoom(room);

        return roomInfo;
    }

    /**
     * After the envelope check, reads data.room.name and data.room.desc, both required, into a
     * DescribedItem. No other field of the reply is used.
     */
    public static DescribedItem parseCallbackLogin(String data) throws JSONException, ApiException {
        isEmptyAndLog("parseLogin", data, true);
        JSONObject jsonObj = null;
        try {
            jsonObj = getJsonObj(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        JSONObject jData = jsonObj.getJSONObject("data");
        JSONObject jRoom = jData.getJSONObject("room");
        String name = jRoom.getString("name");
        String desc = jRoom.getString("desc");
        DescribedItem describedItem = new DescribedItem();
        describedItem.setDesc(desc);
        describedItem.setName(name);
        return describedItem;
    }

    /**
     * Builds a fresh CCUser list from the JSON array and returns it; the onLineUsers argument is
     * only read, never changed. When a previous list is given, each new user that matches an old
     * one inherits lianmai status history and UserSetting from it. A missing required key in any
     * entry throws JSONException and aborts the whole list. The order of the JSON array is kept.
     */
    private static ArrayList<CCUser> _parseOnLineUsers(JSONArray jOnLineUsers, ArrayList<CCUser> onLineUsers) throws JSONException {
        ArrayList<CCUser> list = new ArrayList<CCUser>();
        for (int i = 0; i < jOnLineUsers.length(); i++) {
            JSONObject jOnLineUser = jOnLineUsers.getJSONObject(i);
            String userId = jOnLineUser.getString("id");
            // uid and streamId are optional and become empty strings when absent. The other string
            // fields use getString and are required.
            String uid = jOnLineUser.optString("uid");
            String userName = jOnLineUser.getString("name");
            String role = jOnLineUser.getString("role");
            String userIp = jOnLineUser.getString("ip");
            String streamId = jOnLineUser.optString("streamId");
            String platform = jOnLineUser.getString("platform");
            int lianmaiStatus = 0;
            int status = jOnLineUser.getInt("status");
            // Only status values 0 to 5 are copied. Anything else, for example 7 or -1, leaves
            // lianmaiStatus at 0.
            switch (status) {
                case 0:
                    lianmaiStatus = 0;
                    break;
                case 1:
                    lianmaiStatus = 1;
                    break;
                case 2:
                    lianmaiStatus = 2;
                    break;
                case 3:
                    lianmaiStatus = 3;
                    break;
                case 4:
                    lianmaiStatus = 4;
                    break;
                case 5:
                    lianmaiStatus = 5;
                    break;
            }
            String requestTime = jOnLineUser.getString("requestTime");
            String publishTime = jOnLineUser.getString("publishTime");
            String socketId = jOnLineUser.getString("socketId");
            String joinTime = jOnLineUser.getString("joinTime");

            CCUser user = new CCUser();
            user.setUserId(userId);
            user.setUserName(userName);
            user.setUserIp(userIp);
            user.setUID(uid);
            // Only the presenter, talker and assistant roles set a numeric role (0, 1 and 4, the
            // same codes parseRole turns back into text). Other role strings leave the CCUser's
            // role at whatever it already holds.
            if (role.equals("presenter")) {
                user.setUserRole(0);
            } else if (role.equals("talker")) {
                user.setUserRole(1);
            } else if (role.equals("assistant")) {
                user.setUserRole(4);
            }
            user.setStreamId(streamId);
            // Platform strings "2" and "3" map to 1, and every other value, including "1", maps to
            // 0.
            if (platform.equals("3") || platform.equals("2")) {
                user.setPlatForm(1);
            } else {
                user.setPlatForm(0);
            }
            user.setLianmaiStatus(lianmaiStatus);
            user.setRequestTime(requestTime);
            user.setPublishTime(publishTime);
            user.setJoinTime(joinTime);
            user.setSocketId(socketId);
            // New users start with both mai flags false; they can only become true in the merge
            // with a previous copy below.
            user.setUpmai(false);
            user.setDownmai(false);
            user.setUserSetting(new UserSetting());
            // A blank custom value counts as 0. A non-numeric one makes parseInt throw, which is
            // caught and logged, so custom stays unset while the rest of the user is still added.
            try {
                if (!jOnLineUser.isNull("custom")) {
                    String custom = jOnLineUser.getString("custom");
                    if (custom.trim().length() == 0) {
                        user.setCustom(0);
                    }else{
                        user.setCustom(Integer.parseInt(custom));
                    }
                }
            } catch (Exception e) {
                Log.i(logTag, "_parseOnLineUsers: " + e.getMessage());
            }
            // getBoolean throws for a missing or non-boolean lock, and that is caught and logged,
            // so an entry without "lock" still yields a user.
            try {
                user.setLock(jOnLineUser.getBoolean("lock"));
            } catch (Exception e) {
                Log.i(logTag, "_parseOnLineUsers: " + e.getMessage());
            }
            // 判断连麦状态是否变化
            CCUser existUser = null;
            // Matching uses CCUser's contains/indexOf, so it follows that class's equals. Without
            // a previous list or a match, the user keeps the defaults set above.
            if (onLineUsers != null && onLineUsers.contains(user)) {
                existUser = onLineUsers.get(onLineUsers.indexOf(user));
                // With an unchanged status the previous "pre" value is carried over and the mai
                // flags reflect the current status; for example, old 2 and new 2 give upmai true.
                // With a changed status, the old status becomes pre; for example, old 1 and new 2
                // give pre 1 while both flags stay false.
                if (lianmaiStatus == existUser.getLianmaiStatus()) {
                    user.setLianmaiStatusPre(existUser.getLianmaiStatusPre());
                    user.setUpmai(lianmaiStatus == 2);
                    user.setDownmai(lianmaiStatus == 0);
                } else {
                    user.setLianmaiStatusPre(existUser.getLianmaiStatus());
                }

                // An existing user's settings carry over, so a plain user list refresh does not
                // reset permissions that parseRoomContext applied earlier.
                if (existUser.getUserSetting() != null) {
                    user.setUserSetting(existUser.getUserSetting());
                }
            }

            list.add(user);
        }
        return list;
    }

    /**
     * Reads the numeric "time" field without an envelope check. getLong accepts a number or
     * numeric string and throws JSONException otherwise.
     */
    public static long parseTimestamp(String data) throws JSONException {
        isEmptyAndLog("parseTimestamp", data, true);
        JSONObject jTimestamp = new JSONObject(data);
        return jTimestamp.getLong("time");
    }

    /**
     * Parses the "onlineUsers" array of a message and merges it with the given previous list,
     * which may be null.
     */
    public static ArrayList<CCUser> parseOnLineUsers(String data, ArrayList<CCUser> onLineUsers) throws JSONException {
        isEmptyAndLog("parseOnLineUsers", data, true);
        JSONObject jOnLineUsersStr = new JSONObject(data);
        return _parseOnLineUsers(jOnLineUsersStr.getJSONArray("onlineUsers"), onLineUsers);
    }

    /**
     * optJSONArray yields null when "onlineUsers" is missing or not an array, and
     * _parseOnLineUsers reads its length straight away, so callers must pass an object that
     * contains the array.
     */
    public static ArrayList<CCUser> parseOnLineUsers(JSONObject jdata, ArrayList<CCUser> onLineUsers) throws JSONException {
        return _parseOnLineUsers(jdata.optJSONArray("onlineUsers"), onLineUsers);
    }

    /**
     * Each key of the object is a user id whose value is a permission object. The result maps that
     * id to a UserSetting built from the flags, the camera angle, hand_up and allow_share. A key
     * whose value is not an object throws JSONException and stops the whole map.
     */
    private static Map<String, UserSetting> _parseUserSetting(JSONObject jUserRightsMap) throws JSONException {
        Iterator<String> userIDs = jUserRightsMap.keys();
        Map<String, UserSetting> userSettingMap = new HashMap<>();
        while (userIDs.hasNext()) {
            String key = userIDs.next();
            JSONObject jUserRight = jUserRightsMap.getJSONObject(key);
            boolean allow_chat = optBooleanValue(jUserRight, "allow_chat");
            boolean allow_video = optBooleanValue(jUserRight, "allow_video");
            boolean allow_audio = optBooleanValue(jUserRight, "allow_audio");
            boolean allow_draw = optBooleanValue(jUserRight, "allow_draw");
            boolean handup = optBooleanValue(jUserRight, "hand_up");
            boolean allow_trigger = optBooleanValue(jUserRight, "allow_trigger");
            boolean allow_assistant = optBooleanValue(jUserRight, "allow_assistant");
            String camera_angle = jUserRight.optString("camera_angle");
            UserSetting userSetting = new UserSetting(allow_chat, allow_video, allow_audio, allow_draw, allow_assistant, allow_trigger, camera_angle);
            userSetting.setHandUp(handup);
            int allow_share = jUserRight.optInt("allow_share");
            // allow_share is numeric: only 1 counts as true, so 0, 2 or a missing key all give
            // false.
            userSetting.setAllowShare(allow_share == 1 ? true : false);
            userSettingMap.put(key, userSetting);
            Log.i(logTag, "xyz-------->_parseUserSetting: "+allow_audio+"---->"+allow_video);
        }
        return userSettingMap;
    }

    /**
     * Reads a permission flag leniently. A missing key, an empty value or the text "null" gives
     * false without calling getBoolean. For any other value, getBoolean accepts booleans and their
     * string forms, and a failure is reported to DeviceInfo.handleException while false is
     * returned. For example, "yes" gives false and is reported, and "true" gives true.
     */
    private static boolean optBooleanValue(JSONObject jUserRight, String key) {
        boolean result = false;
        String optString = jUserRight.optString(key);
        if (TextUtils.isEmpty(optString) || "null".equals(optString)) {
            result = false;
        } else {
            try {
                result = jUserRight.getBoolean(key);
            } catch (Exception e) {
                DeviceInfo.handleException(e);
            }
        }
        return result;
    }

    /**
     * Builds a new RoomContext from a room message: the user list is merged with the previous
     * context's users, then each user gets its UserSetting from the "userSettings" map. When
     * interactBean is given and its user id appears in the map, the bean's own setting is updated
     * in place. A missing onlineUsers array or userSettings object throws JSONException. The
     * returned context always carries the rebuilt user list.
     */
    public static RoomContext parseRoomContext(String data, RoomContext localContext, CCInteractBean interactBean) throws JSONException {
        isEmptyAndLog("parseRoomContext", data, true);
        JSONObject jRoomContext = new JSONObject(data);
        JSONArray jOnLineUsers = jRoomContext.getJSONArray("onlineUsers");
        // With no previous context, every user is treated as new: no status history or settings
        // carry over.
        ArrayList<CCUser> onLineUsers = localContext != null? localContext.getOnLineUsers() : null;
        onLineUsers = _parseOnLineUsers(jOnLineUsers, onLineUsers);
        RoomContext roomContext = new RoomContext();

        int userCount = jRoomContext.optInt("userCount");
        String roomId = jRoomContext.optString("roomId");
        // roomId and userCount are set only when present with a non-empty value or a count above
        // zero, so 0 and a missing key both leave the RoomContext's own defaults.
        if (!TextUtils.isEmpty(roomId)) {
            roomContext.setRoomId(roomId);
        }
        if (userCount > 0) {
            roomContext.setUserCount(userCount);
        }
        // The settings map is required even when empty; an empty object simply gives every user a
        // default UserSetting below.
        JSONObject jUserRightsMap = jRoomContext.getJSONObject("userSettings");

        Map<String, UserSetting> userSettingMap = _parseUserSetting(jUserRightsMap);

        // A user without an entry in the map gets a fresh default UserSetting, replacing any
        // setting inherited during the merge.
        for (CCUser onLineUser : onLineUsers) {
            if (userSettingMap.get(onLineUser.getUserId()) != null) {
                onLineUser.setUserSetting(userSettingMap.get(onLineUser.getUserId()));
            } else {
                onLineUser.setUserSetting(new UserSetting());
            }
        }
        if (interactBean != null&&userSettingMap.get(interactBean.getUserId()) != null) {
            interactBean.setUserSetting(userSettingMap.get(interactBean.getUserId()));
        }

        // The settings JSON is walked a second time, building a new UserSetting per key with the
        // same rules as _parseUserSetting. The one matching the bean's user id replaces the object
        // set a few lines above, with equal field values.
        Iterator<String> userIDs = jUserRightsMap.keys();
        while (userIDs.hasNext()) {
            String key = userIDs.next();
            JSONObject jUserRight = jUserRightsMap.getJSONObject(key);
            boolean allow_chat = optBooleanValue(jUserRight, "allow_chat");
            boolean allow_video = optBooleanValue(jUserRight, "allow_video");
            boolean allow_audio = optBooleanValue(jUserRight, "allow_audio");
            boolean allow_draw = optBooleanValue(jUserRight, "allow_draw");
            boolean handup = optBooleanValue(jUserRight, "hand_up");
            boolean allow_trigger = optBooleanValue(jUserRight, "allow_trigger");
            boolean allow_assistant = optBooleanValue(jUserRight, "allow_assistant");
            String camera_angle = jUserRight.optString("camera_angle");
            UserSetting currentUserSetting = new UserSetting(allow_chat, allow_video, allow_audio, allow_draw, allow_assistant, allow_trigger, camera_angle);
            currentUserSetting.setHandUp(handup);
            currentUserSetting.setAllowShare(jUserRight.optInt("allow_share") == 1);
            for (CCUser user : onLineUsers) {
                if (user.getUserId().equals(key)) {
                    user.setUserSetting(user.getUserSetting());
                }
            }
            Log.i(logTag, "xyz-------->parseRoomContext: "+allow_audio+"---->"+allow_video);

            // TextUtils.equals compares null safely, so a bean without a user id simply never
            // matches a key.
            if(interactBean!=null) {
                try {
                    if(TextUtils.equals(interactBean.getUserId(),key)){
                        interactBean.setUserSetting(currentUserSetting);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        roomContext.setOnLineUsers(onLineUsers);
        return roomContext;
    }

    /**
     * Copies each element of the required "changed" array as a string, in order; an empty array
     * gives an empty list.
     */
    public static ArrayList<String> parseChangeAction(String data) throws JSONException {
        isEmptyAndLog("parseChangeAction", data, true);
        JSONObject jData = new JSONObject(data);
        JSONArray jChanged = jData.getJSONArray("changed");
        ArrayList<String> listChanged = new ArrayList<String>();
        for (int i = 0; i < jChanged.length(); i++) {
            listChanged.add(jChanged.getString(i));
        }
        return listChanged;
    }

    /**
     * Applies a settings message to the given bean field by field. Each setting has its own try,
     * so a missing or mistyped key only skips that field and the rest still apply. The bean must
     * not be null, because only JSONException is caught. The outer "settings" object is required.
     */
    public static void parseSetting(String data, CCInteractBean interactBean) throws JSONException {
        isEmptyAndLog("parseSetting", data, true);
        JSONObject jData = new JSONObject(data);
        JSONObject jSettings = jData.getJSONObject("settings");

        try {
            // The key names differ from the login reply: "templatetype" and "classtype" here
            // versus "template" and "class_type" in parseLogin.
            int template = jSettings.getInt("templatetype");
            interactBean.setTemplate(template);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            boolean allowChat = jSettings.getBoolean("allow_chat");
            interactBean.setAollowChat(allowChat);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            String followId = jSettings.getString("is_follow");
            interactBean.setFollowId(followId);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int presenterBitrate = jSettings.getInt("publisher_bitrate");
            interactBean.setPresenterBitrate(presenterBitrate);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            // video_mode 2 becomes media mode 0, and any other value becomes 1.
            int voiceOnly = jSettings.getInt("video_mode");
            interactBean.setMediaMode(voiceOnly == 2 ? 0 : 1);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int classType = jSettings.getInt("classtype");
            int settingMode = 1;
            // Same mapping as in parseLogin: 1 gives 1, 2 gives 0, 3 gives 3, and any other number
            // keeps the initial 1.
            switch (classType) {
                case 1:
                    settingMode = 1;
                    break;
                case 2:
                    settingMode = 0;
                    break;
                case 3:
                    settingMode = 3;
                    break;
            }
            interactBean.setLianmaiMode(settingMode);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int talkerBitrate = jSettings.getInt("talker_bitrate");
            interactBean.setTalkerBitrate(talkerBitrate);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int maxStreamCount = jSettings.getInt("max_streams");
            interactBean.setRoomMaxMaiCount(maxStreamCount);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            boolean allAllowAudio = jSettings.getBoolean("allow_audio");
            interactBean.setAllAllowAudio(allAllowAudio);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int talkerOpenAudio = jSettings.getInt("talker_audio");
            interactBean.setTalkerOpenAudio(talkerOpenAudio);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
    }

    /**
     * Applies the room settings to the shared interact bean.
     *
     * @param data data
     * @return CCInteractBean
     * @throws JSONException JSONException
     */
    public static CCInteractBean parseSetting(String data) throws JSONException {
        // Runs the same per-field updates as the two-argument parseSetting and returns the bean it
        // changed.
        isEmptyAndLog("parseSetting", data, true);
        // The bean comes from the CCAtlasClient singleton, so the changes are visible to every
        // holder of that bean. If no bean is held yet, the first setter fails with
        // NullPointerException, which the JSONException catches do not stop.
        CCInteractBean interactBean = CCAtlasClient.getInstance().getInteractBean();
        JSONObject jData = new JSONObject(data);
        JSONObject jSettings = jData.getJSONObject("settings");

        try {
            int template = jSettings.getInt("templatetype");
            interactBean.setTemplate(template);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            boolean allowChat = jSettings.getBoolean("allow_chat");
            interactBean.setAollowChat(allowChat);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            String followId = jSettings.getString("is_follow");
            interactBean.setFollowId(followId);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int presenterBitrate = jSettings.getInt("publisher_bitrate");
            interactBean.setPresenterBitrate(presenterBitrate);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int voiceOnly = jSettings.getInt("video_mode");
            interactBean.setMediaMode(voiceOnly == 2 ? 0 : 1);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int classType = jSettings.getInt("classtype");
            int settingMode = 1;
            switch (classType) {
                case 1:
                    settingMode = 1;
                    break;
                case 2:
                    settingMode = 0;
                    break;
                case 3:
                    settingMode = 3;
                    break;
            }
            interactBean.setLianmaiMode(settingMode);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int talkerBitrate = jSettings.getInt("talker_bitrate");
            interactBean.setTalkerBitrate(talkerBitrate);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int maxStreamCount = jSettings.getInt("max_streams");
            interactBean.setRoomMaxMaiCount(maxStreamCount);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            boolean allAllowAudio = jSettings.getBoolean("allow_audio");
            interactBean.setAllAllowAudio(allAllowAudio);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        try {
            int talkerOpenAudio = jSettings.getInt("talker_audio");
            interactBean.setTalkerOpenAudio(talkerOpenAudio);
        } catch (JSONException e) {
            Log.i(logTag, "parseLogin: " + e);
        }
        return interactBean;
    }

    /**
     * Parses one user's setting change. settingSeq stays null when the key is absent, which lets
     * callers tell "not sent" apart from 0. "changed", "userId", "settings" and
     * settings.allow_chat are required in every case.
     */
    public static UserSettingChange parseUserSetting(JSONObject jdata) throws JSONException {
        UserSettingChange userSettingChange = new UserSettingChange();
        Integer settingSeq = null;
        // optInt gives 0 when settingSeq is present but not numeric, so such a value is
        // indistinguishable from a real 0.
        if (jdata.has("settingSeq")) {
            settingSeq = jdata.optInt("settingSeq");
        }
        String changed = jdata.getString("changed");
        String userId = jdata.getString("userId");
        userSettingChange.setSettingSeq(settingSeq);
        userSettingChange.setChanged(changed);
        userSettingChange.setUserId(userId);

        JSONObject jSettings = jdata.getJSONObject("settings");
        boolean allow_chat = jSettings.getBoolean("allow_chat");
        // For a "reset" change, video and audio are forced on and hand-up forced off without
        // reading those keys. For other changes allow_video and allow_audio are required.
        boolean allow_video = changed.equals("reset") ? true : jSettings.getBoolean("allow_video");
        boolean allow_audio = changed.equals("reset") ? true : jSettings.getBoolean("allow_audio");
        boolean hand_up = changed.equals("reset") ? false : jSettings.optBoolean("hand_up");

        UserSetting userSetting;
        // A reset builds the three-argument UserSetting, so draw, assistant, trigger, camera angle
        // and share keep that class's defaults. Other changes read them with opt calls, defaulting
        // to false, empty or 0.
        if (!changed.equals("reset")) {
            boolean allow_draw = jSettings.optBoolean("allow_draw");
            boolean allow_assistant = jSettings.optBoolean("allow_assistant");
            boolean allow_trigger = jSettings.optBoolean("allow_trigger");
            String camera_angle = jSettings.optString("camera_angle");

            userSetting = new UserSetting(allow_chat, allow_video, allow_audio, allow_draw, allow_assistant, allow_trigger, camera_angle);
            userSetting.setAllowShare(jSettings.optInt("allow_share") == 1 ? true : false);
        } else {
            userSetting = new UserSetting(allow_chat, allow_video, allow_audio);
        }
        userSetting.setHandUp(hand_up);
        userSettingChange.setUserSetting(userSetting);

        return userSettingChange;
    }

    /**
     * Uses its own envelope: a false "success" throws ApiException with "msg" as text, otherwise
     * datas.meta is returned. "msg" is required even on success, because it is read before the
     * check.
     */
    public static JSONObject parseDocHistoryInfo(String data) throws JSONException, ApiException {
        isEmptyAndLog("parseDocHistoryInfo", data, true);
        JSONObject jdata = new JSONObject(data);

        boolean success = jdata.getBoolean("success");
        String msg = jdata.getString("msg");

        if (!success) {
            ApiException apiException = new ApiException(msg);
            throw apiException;
        }

        return jdata.getJSONObject("datas").getJSONObject("meta");
    }


    /**
     * Combines the three required counters into a Count. This reply is not logged, since isLog is
     * false.
     */
    public static Count parseUserCount(String data) throws JSONException {
        isEmptyAndLog("parseUserCount", data, false);
        JSONObject jdata = new JSONObject(data);
        Count count = new Count();
        // Audience counts both live viewers and class spectators; for example, live_user_count 10
        // and class_spectator_count 5 give 15, while class_user_count 3 stays a separate 3.
        int liveCount = jdata.getInt("live_user_count") + jdata.getInt("class_spectator_count");
        int classCount = jdata.getInt("class_user_count");
        count.setAudienceCount(liveCount);
        count.setClassCount(classCount);
        return count;
    }

    /**
     * After the envelope check, reads the top-level "live" object, not "data", into a
     * LiveStreamInfo. status, stream, host and audioStream are required, and the two arrays are
     * copied in order into new lists.
     */
    public static LiveStreamInfo parseAuitCCRtmpBeanLogin(String data) throws JSONException, ApiException {
        isEmptyAndLog("parseLogin", data, true);

        JSONObject jsonObj = null;
        try {
            jsonObj = getJsonObj(data);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        List<String> hostList = new ArrayList<String>();
        List<String> audioStreamList = new ArrayList<String>();
        JSONObject jData = jsonObj.getJSONObject("live");
        int liveStatus = jData.getInt("status");
        String liveId = null;
        // liveId stays null when the key is absent. With the key present, getString returns its
        // text form.
        if (jData.has("liveId")) {
            liveId = jData.getString("liveId");
        }
        String streamId = jData.getString("stream");
        JSONArray jArray = jData.getJSONArray("host");
        JSONArray audioStream = jData.getJSONArray("audioStream");
        for (int i = 0; i < jArray.length(); i++) {
            String hostStr = jArray.getString(i);
            hostList.add(hostStr);
        }
        for (int i = 0; i < audioStream.length(); i++) {
            String audioStr = audioStream.getString(i);
            audioStreamList.add(audioStr);
        }
        LiveStreamInfo liveStreamInfo = new LiveStreamInfo();
        liveStreamInfo.setStatus(liveStatus);
        liveStreamInfo.setLiveId(liveId);
        liveStreamInfo.setStream(streamId);
        liveStreamInfo.setHost(hostList);
        liveStreamInfo.setAudioStream(audioStreamList);

        return liveStreamInfo;
    }

    /**
     * Returns the "action" field of a router message without an envelope check; a missing key
     * throws JSONException.
     */
    public static String parseRouterAction(String data) throws JSONException {
        isEmptyAndLog("parseRouterAction", data, true);
        JSONObject jData = new JSONObject(data);
        return jData.getString("action");
    }

    /**
     * Returns the "type" field of the same kind of router message.
     */
    public static String parseRouterType(String data) throws JSONException {
        isEmptyAndLog("parseRouterAction", data, true);
        JSONObject jData = new JSONObject(data);
        return jData.getString("type");
    }

    /**
     * Checks the envelope and turns each element of the "data" array into an AreaInfo, in order.
     * The input is not logged, and an empty array gives an empty list.
     */
    public static DispatchList parseRoomDomain(String data) throws JSONException, ApiException {
        JSONObject jsonObj = getJsonObj(data);
        JSONArray jArray = jsonObj.getJSONArray("data");
        ArrayList<AreaInfo> dispatchBeen = new ArrayList<AreaInfo>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jsonObject = jArray.getJSONObject(i);
            AreaInfo dispatchBean = parseDocInfoList(jsonObject);
            dispatchBeen.add(dispatchBean);
        }
        DispatchList dispatchList = new DispatchList();
        dispatchList.setDispatchBean(dispatchBeen);
        return dispatchList;
    }

    /**
     * domain, area_code and is_abroad are all required per entry; is_abroad must be numeric.
     */
    private static AreaInfo parseDocInfoList(JSONObject jsonObject) throws JSONException {
        String domain = jsonObject.getString("domain");
        String area_code = jsonObject.getString("area_code");
        int isAbroad = jsonObject.getInt("is_abroad");
        AreaInfo dispatchBean = new AreaInfo();
        dispatchBean.setAreaCode(area_code);
        dispatchBean.setDomain(domain);
        dispatchBean.setAbroad(isAbroad);
        return dispatchBean;
    }

    /**
     * Reads duration, rollcallId and publisherId, all required, into a RollcallInfo. There is no
     * envelope check.
     */
    public static RollcallInfo parseNamedInfo(String data) throws JSONException {
        isEmptyAndLog("parseNamedInfo", data, true);
        JSONObject jData = new JSONObject(data);
        int duration = jData.getInt("duration");//持续时间
        String rollcallId = jData.getString("rollcallId");
        String publisherId = jData.getString("publisherId");
        return new RollcallInfo(duration, rollcallId, publisherId);
    }

    /**
     * Collects the ids of users who should answer the rollcall, skipping presenters and
     * assistants. For example, users [presenter a, talker b, no role c] give [b, c]. A user
     * without a role is kept, since optString returns an empty string.
     */
    public static PermissionInfo parseNamedResult(String data) throws JSONException {
        isEmptyAndLog("parseNamedResult", data, true);
        JSONObject jData = new JSONObject(data);
        boolean allowRollcall = jData.getBoolean("allowRollcall");
        JSONArray jArray = jData.getJSONArray("userList");
        ArrayList<String> userList = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject jUser = jArray.getJSONObject(i);
            String role = jUser.optString("role");
            if ((!TextUtils.isEmpty(role) && role.equals("presenter")) || (role.equals("assistant"))) {
                continue;
            }
            String id = jUser.getString("id");
            userList.add(id);
        }
        return new PermissionInfo(allowRollcall, userList);
    }

    /**
     * Returns the required "userId" of a message.
     */
    public static String parseUserId(String data) throws JSONException {
        isEmptyAndLog("parseUserId", data, true);
        JSONObject jData = new JSONObject(data);
        return jData.getString("userId");
    }

    /**
     * Returns {start_time, last}: index 0 is the start time and index 1 is the "last" value, both
     * required.
     */
    public static long[] parseRoomTimer(String data) throws JSONException {
        isEmptyAndLog("parsePicToken", data, true);
        JSONObject jData = new JSONObject(data);
        long start_time = jData.getLong("start_time");
        long last = jData.getLong("last");
        return new long[]{start_time, last};
    }

    /**
     * Copies four required vote fields into a VoteInfo.
     */
    public static VoteInfo parseVote(String data) throws JSONException {
        isEmptyAndLog("parsePicToken", data, true);
        JSONObject jData = new JSONObject(data);
        String publisherId = jData.getString("publisherId");
        int voteCount = jData.getInt("voteCount");
        String voteId = jData.getString("voteId");
        int voteType = jData.getInt("voteType");
        VoteInfo voteInfoBean = new VoteInfo();
        voteInfoBean.setPublisherId(publisherId);
        voteInfoBean.setVoteCount(voteCount);
        voteInfoBean.setVoteId(voteId);
        voteInfoBean.setVoteType(voteType);

        return voteInfoBean;
    }

    /**
     * Returns the required "voteId" of a vote message.
     */
    public static String parseVoteId(String data) throws JSONException {
        isEmptyAndLog("parsePicToken", data, true);
        JSONObject jData = new JSONObject(data);
        return jData.getString("voteId");
    }

    /**
     * Builds a VoteResult whose correct answer may be a single option or an array of options. Each
     * statistic entry gets the same correct-answer data. answerCount, correctOption, voteCount,
     * voteId, voteType and "statisics" are required.
     */
    public static VoteResult parseVoteResult(String data) throws JSONException {
        isEmptyAndLog("parsePicToken", data, true);
        JSONObject jData = new JSONObject(data);
        VoteResult voteResultBean = new VoteResult();
        int answerCount = jData.getInt("answerCount");//回答数
        List<Integer> correctList = new ArrayList<Integer>();
        // get returns the raw value, and its type decides the branch: an array means several
        // correct options, anything else is taken as one option.
        Object correctOption = jData.get("correctOption");
        int singleOption;
        // Multiple choice: the options are stored both as an int array and as a list, the single
        // option becomes 0, and setSet is not called in this branch.
        if (correctOption instanceof JSONArray) {
            JSONArray array = (JSONArray) correctOption;
            int[] flag = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                int opionint = array.getInt(i);
                flag[i] = opionint;
                correctList.add(opionint);
            }
            voteResultBean.setCorrectOptionMul(flag);
            singleOption = 0;
        } else {
            // A single option must arrive as an int-sized integer, because the Object is cast to
            // int through Integer.
            int option = (int) correctOption;
            boolean isSet = true;
            // -1 marks a vote with no correct answer, so isSet becomes false. Any other value,
            // including 0, counts as set.
            if (option == -1) {
                isSet = false;
            }
            voteResultBean.setSet(isSet);
            voteResultBean.setCorrectOptionSingle(option);
            correctList.add(option);
            singleOption = option;
        }
        int voteCount = jData.getInt("voteCount");
        String voteId = jData.getString("voteId");
        int voteType = jData.getInt("voteType");
        voteResultBean.setAnswerCount(answerCount);
        voteResultBean.setVoteCount(voteCount);
        voteResultBean.setVoteId(voteId);
        voteResultBean.setVoteType(voteType);

        JSONArray statisics = jData.getJSONArray("statisics");
        ArrayList<VoteResult.VoteStatistic> statical = new ArrayList<>();
        for (int i = 0; i < statisics.length(); i++) {
            JSONObject jsonOpin = statisics.getJSONObject(i);
            int count = jsonOpin.getInt("count");
            int option = jsonOpin.getInt("option");
            String percent = jsonOpin.getString("percent");
            VoteResult.VoteStatistic voteStatistic = new VoteResult.VoteStatistic();
            voteStatistic.setCount(count);
            voteStatistic.setOption(option);
            voteStatistic.setPercent(percent);
            voteStatistic.setCorrectOptionSingle(singleOption);
            // Every statistic holds the same correctList object, not a copy per option.
            voteStatistic.setCorrectOptionMul(correctList);
            statical.add(voteStatistic);
        }
        voteResultBean.setStatisics(statical);
        return voteResultBean;
    }

    /**
     * Returns the required "user" object of a lock message as it is.
     */
    public static JSONObject parseLockData(String data) throws JSONException {
        isEmptyAndLog("parseLockData", data, true);
        JSONObject dbLock = new JSONObject(data);
        return dbLock.getJSONObject("user");
    }

    /**
     * Reads data.id, uid, uname, title and content, all required. uid becomes the pusher id and
     * uname the pusher name.
     */
    public static BrainStormMessage parseBrainStomData(String data) throws JSONException {
        isEmptyAndLog("parseBrainStomData", data, true);
        JSONObject brainStormMessage = new JSONObject(data);
        JSONObject data2 = brainStormMessage.getJSONObject("data");
        String id = data2.getString("id");
        String uid = data2.getString("uid");
        String uname = data2.getString("uname");
        String title = data2.getString("title");
        String content = data2.getString("content");

        BrainStormMessage brainStormMessageBeen = new BrainStormMessage();
        brainStormMessageBeen.setBrainStomID(id);
        brainStormMessageBeen.setPusherID(uid);
        brainStormMessageBeen.setPusherName(uname);
        brainStormMessageBeen.setTileName(title);
        brainStormMessageBeen.setContent(content);

        return brainStormMessageBeen;
    }

    /**
     * Both fields of data are optional; a missing or JSON-null one leaves that UserCustom field
     * unset. custom must be numeric when present.
     */
    public static UserCustom parseCustomData(String data) throws JSONException {
        isEmptyAndLog("parseCustomData", data, true);
        JSONObject brainStormMessage = new JSONObject(data);
        JSONObject data2 = brainStormMessage.getJSONObject("data");
        UserCustom userCustom = new UserCustom();
        if (!data2.isNull("userid")) {
            userCustom.setUserId(data2.getString("userid"));
        }
        if (!data2.isNull("custom")) {
            userCustom.setCustom(data2.getInt("custom"));
        }
        return userCustom;
    }

    /**
     * Reads the required ballot header fields from "data", then wraps each element of "choices" in
     * its own BallotChoice, in order.
     */
    public static BallotData parseBallotData(String data) throws JSONException {
        isEmptyAndLog("parseBallotData", data, true);
        JSONObject ballotMessage = new JSONObject(data);
        JSONObject dataBallot = ballotMessage.getJSONObject("data");
        String id = dataBallot.getString("id");
        String uid = dataBallot.getString("uid");
        String uname = dataBallot.getString("uname");
        String title = dataBallot.getString("title");
        int type = dataBallot.getInt("type");

        BallotData ballotData = new BallotData();
        ballotData.setBallotId(id);
        ballotData.setPublisherId(uid);
        ballotData.setPublishName(uname);
        ballotData.setTileName(title);
        ballotData.setBallotType(type);


        // getString is used on every element, so each choice is kept as text.
        JSONArray jsonArray = dataBallot.getJSONArray("choices");
        ArrayList<BallotData.BallotChoice> ballotContents = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            BallotData.BallotChoice ballotContent = new BallotData.BallotChoice();
            Log.i(logTag, "parseBallotData: " + jsonArray.getString(i));
            String s = jsonArray.getString(i);
            ballotContent.setContent(s);
            ballotContents.add(ballotContent);
        }

        ballotData.setContent(ballotContents);
        return ballotData;
    }

    /**
     * Reads the ballot id, the votoListLen count and the choice texts from "data", all required.
     */
    public static BallotResult parseBallotResultData(String data) throws JSONException {
        isEmptyAndLog("parseBallotResultData", data, true);
        JSONObject ballotResult = new JSONObject(data);
        JSONObject dataBallot = ballotResult.getJSONObject("data");

        BallotResult ballotResultBeen = new BallotResult();
        String id = dataBallot.getString("id");
        int votoListLen = dataBallot.getInt("votoListLen");

        ballotResultBeen.setBallotResultId(id);
        ballotResultBeen.setBallotResultNum(votoListLen);

        JSONArray jsonArray = dataBallot.getJSONArray("choices");
        ArrayList<BallotResult.BallotContent> ballotContents = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            BallotResult.BallotContent ballotContent = new BallotResult.BallotContent();
            Log.i(logTag, "parseBallotResultData: " + jsonArray.getString(i));
            String s = jsonArray.getString(i);
            ballotContent.setContent(s);
            ballotContents.add(ballotContent);
        }
        ballotResultBeen.setContent(ballotContents);
        return ballotResultBeen;
    }

    /**
     * Every field is optional here. id is checked with has, while uid and uname are checked with
     * isNull, so a missing id or a missing or JSON-null uid or uname gives null. The sender, when
     * present, becomes the pusher id.
     */
    public static RewardInfo parseRewardData(String data) throws JSONException {
        isEmptyAndLog("parseRewardData", data, true);
        JSONObject object = new JSONObject(data);
        JSONObject dataReward = object.getJSONObject("data");

        RewardInfo rewardInfoBeen = new RewardInfo();
        // Unlike the two checks below it, this test uses has, which is still true when the value
        // is JSON null.
        String id = dataReward.has("id") ? dataReward.getString("id") : null;
        String uid = !dataReward.isNull("uid") ? dataReward.getString("uid") : null;
        String uname = !dataReward.isNull("uname") ? dataReward.getString("uname") : null;

        if (!dataReward.isNull("sender")) {
            rewardInfoBeen.setPusherId(dataReward.getString("sender"));
        }

        rewardInfoBeen.setRewardId(id);
        rewardInfoBeen.setUserId(uid);
        rewardInfoBeen.setUserName(uname);
        return rewardInfoBeen;
    }

    /**
     * Builds one RewardInfo per element of "online_users"; uid, id and name are required in each
     * entry.
     */
    public static List<RewardInfo> parseRewardDatas(String data) throws JSONException {
        isEmptyAndLog("parseRewardData", data, true);
        JSONObject object = new JSONObject(data);
        JSONArray jOnLineUsers = object.getJSONArray("online_users");
        List<RewardInfo> list = new ArrayList<RewardInfo>();
        for (int i = 0; i < jOnLineUsers.length(); i++) {
            JSONObject jOnLineUser = jOnLineUsers.getJSONObject(i);
            RewardInfo rewardInfoBeen = new RewardInfo();
            String uid = jOnLineUser.getString("uid");
            String id = jOnLineUser.getString("id");
            String name = jOnLineUser.getString("name");
            if (!jOnLineUser.isNull("sender")) {
                rewardInfoBeen.setPusherId(jOnLineUser.getString("sender"));
            }

            // The mapping here is uid to reward id and id to user id, the reverse of what
            // parseRewardData does with its own id and uid keys.
            rewardInfoBeen.setRewardId(uid);
            rewardInfoBeen.setUserId(id);
            rewardInfoBeen.setUserName(name);

            list.add(rewardInfoBeen);
        }
        return list;
    }

    /**
     * Returns the "data" object without checking a result field.
     */
    public static JSONObject parseRewardHistoryInfo(String responseString) throws JSONException, ApiException {
        isEmptyAndLog("parseRewardHistoryInfo", responseString, true);
        JSONObject jdata = new JSONObject(responseString);
        return jdata.getJSONObject("data");
    }

    /**
     * Returns data.upload_url without an envelope check.
     */
    public static String getUploadImageUrl(String data) throws JSONException, ApiException {
        isEmptyAndLog("getUploadImageUrl", data, true);
        JSONObject object = new JSONObject(data);
        JSONObject data1 = object.getJSONObject("data");
        String upload_url = data1.getString("upload_url");
        return upload_url;
    }

    /**
     * Copies the seven required string fields of the upload token into an OssUploadInfo; expire is
     * kept as text.
     */
    public static OssUploadInfo parsePicToken(String data) throws JSONException {
        isEmptyAndLog("parsePicToken", data, true);
        JSONObject jData = new JSONObject(data);
        String accessid = jData.getString("accessid");
        String callback = jData.getString("callback");
        String dir = jData.getString("dir");
        String expire = jData.getString("expire");
        String host = jData.getString("host");
        String policy = jData.getString("policy");
        String signature = jData.getString("signature");

        OssUploadInfo ossUploadInfoBean = new OssUploadInfo();
        ossUploadInfoBean.setAccessid(accessid);
        ossUploadInfoBean.setCallback(callback);
        ossUploadInfoBean.setDir(dir);
        ossUploadInfoBean.setExpire(expire);
        ossUploadInfoBean.setHost(host);
        ossUploadInfoBean.setPolicy(policy);
        ossUploadInfoBean.setSignature(signature);

        return ossUploadInfoBean;
    }

    /**
     * Checks the envelope and returns the "data" object serialized back to a JSON string.
     */
    public static String parseRoomMsg(String data) throws JSONException, ApiException {
        isEmptyAndLog("parseRoomMsg", data, true);
        JSONObject jsonObject = getJsonObj(data);
        JSONObject roomMsg = jsonObject.getJSONObject("data");
        return roomMsg.toString();
    }

    /**
     * Reads area_code, result, loc and the "data" array at the top level. Each entry is turned
     * into a CCCityInteractBean by parseDispatchData, in order. The raw input text is kept as the
     * base JSON.
     */
    public static CCCityListSet parseDispatch(String data) throws JSONException, ApiException {
        Log.i(logTag, "initdispatch: " + data);
        ArrayList<CCCityInteractBean> liveListSet = new ArrayList<CCCityInteractBean>();
        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        String areacode = jsonObject.getString("area_code");
        String result = jsonObject.getString("result");
        String loc = jsonObject.getString("loc");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonSingle = jsonArray.getJSONObject(i);
            CCCityInteractBean mCCCityInteractBean = parseDispatchData(jsonSingle);
            liveListSet.add(mCCCityInteractBean);
        }
        CCCityListSet mCCCityListSet = new CCCityListSet();
        mCCCityListSet.setareacode(areacode);
        mCCCityListSet.setloc(loc);
        mCCCityListSet.setresult(result);
        // The unparsed input text is stored alongside the parsed fields.
        mCCCityListSet.setBaseJson(data);
        mCCCityListSet.setLiveListSet(liveListSet);
        return mCCCityListSet;
    }

    /**
     * Same structure as parseDispatch, but each entry also carries a ping time.
     */
    public static CCCityListSet parseDispatchDelay(String data) throws JSONException, ApiException {
        Log.i(logTag, "initdispatch: " + data);
        ArrayList<CCCityInteractBean> liveListSet = new ArrayList<CCCityInteractBean>();
        JSONObject jsonObject = new JSONObject(data);
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        String areacode = jsonObject.getString("area_code");
        String result = jsonObject.getString("result");
        String loc = jsonObject.getString("loc");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonSingle = jsonArray.getJSONObject(i);
            // Resolves to the private JSONObject overload, which pings the entry's domain. The
            // entries are handled one after another, so the total time grows with the length of
            // the list.
            CCCityInteractBean mCCCityInteractBean = parseDispatchDelay(jsonSingle);
            liveListSet.add(mCCCityInteractBean);
        }
        CCCityListSet mCCCityListSet = new CCCityListSet();
        mCCCityListSet.setareacode(areacode);
        mCCCityListSet.setloc(loc);
        mCCCityListSet.setresult(result);
        mCCCityListSet.setBaseJson(data);
        mCCCityListSet.setLiveListSet(liveListSet);
        return mCCCityListSet;
    }

    /**
     * Pings the entry's domain and stores its area code, location and the measured ping time.
     */
    private static CCCityInteractBean parseDispatchDelay(JSONObject jsonSingle) throws JSONException, ApiException {
        Log.i(logTag, "initdispatch: " + jsonSingle);
        CCCityInteractBean mCCCityInteractBean = new CCCityInteractBean();
        String domain = jsonSingle.getString("domain");
        PingResult result = new PingResult(domain, 1, 1, new StringBuffer());
        // The result of NetworkPing.ping replaces the object that was passed in, and its
        // getPingTime value is what gets stored.
        result = NetworkPing.ping(result);

        String area_code = jsonSingle.getString("area_code");
        String loc = jsonSingle.getString("loc");
        mCCCityInteractBean.setdataareacode(area_code);
        mCCCityInteractBean.setdataloc(loc);

        Log.i(logTag, "xyz---->parseDispatchDelay: " + result.getPingTime());
        mCCCityInteractBean.setPingTime(result.getPingTime());

        return mCCCityInteractBean;
    }

    /**
     * Copies area_code and loc into a CCCityInteractBean.
     */
    private static CCCityInteractBean parseDispatchData(JSONObject jsonSingle) throws JSONException, ApiException {
        Log.i(logTag, "initdispatch: " + jsonSingle);
        CCCityInteractBean mCCCityInteractBean = new CCCityInteractBean();
        // The domain is read but not stored, so an entry without it still throws JSONException.
        jsonSingle.getString("domain");
        String area_code = jsonSingle.getString("area_code");
        String loc = jsonSingle.getString("loc");
        mCCCityInteractBean.setdataareacode(area_code);
        mCCCityInteractBean.setdataloc(loc);
        return mCCCityInteractBean;
    }

    /**
     * 将数字形式的角色权限转换为文字形式
     */
    public static String parseRole(int userRole) {
        // Unknown codes fall through to their decimal text; for example, 7 gives "7" and -1 gives
        // "-1".
        if (userRole == 0) {
            return "presenter";
        } else if (userRole == 1) {
            return "talker";
        } else if (userRole == 4) {
            return "assistant";
        } else if (userRole == 2) {
            return "auditor";
        } else if (userRole == 3) {
            return "inspector";
        } else {
            return String.valueOf(userRole);
        }
    }
}
