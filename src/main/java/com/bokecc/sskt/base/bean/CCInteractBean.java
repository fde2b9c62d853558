/*
 * Carries one session's settings and credentials as fields written through setters and read back
 * unchanged. Nothing here checks, converts or links one field to another. Primitive fields start
 * at 0 or false and object fields at null until a setter runs, so a reader cannot tell an unset
 * value from a zero that was sent. The JSON objects, the byte array and the nested beans are held
 * by reference, so changes made through a returned object show in this bean. Three zego values
 * each have two getters that read the same field.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class CCInteractBean {
    /**
     * agoAppId, agoRtmpCdn and agoToken are separate fields. Setting one leaves the others null
     * until they are set as well.
     */
    private String agoAppId;
    private String agoRtmpCdn;
    private String agoToken;
    private int aid;
    private boolean allAllowAudio;
    /**
     * Spelled aollowChat, as are its accessors isAollowChat and setAollowChat, so any code that
     * finds it by name must use this spelling.
     */
    private boolean aollowChat;
    private String areaCode;
    /**
     * assistantSwitch, doubleTechSwitch and pubCdnSwitch are ints rather than booleans. Nothing
     * here maps them to on or off, so callers compare them against the numbers they expect.
     */
    private int assistantSwitch;
    /**
     * audio and video are kept as JSONObject, so their keys are read by whoever uses them.
     * getAudio returns this same object, and a put on it changes what the next reader sees.
     */
    private JSONObject audio;
    private int bitrateLimit;
    private String chatURL;
    /**
     * default_resolution and max_resolution are plain ints. Nothing checks that the default stays
     * within the maximum, and both read 0 until set.
     */
    private int default_resolution;
    private String docServer;
    private int doubleTechSwitch;
    private String followId;
    /**
     * hasAudioMedia and hasVideoMedia are read through getHasAudioMedia and getHasVideoMedia,
     * while hasMedia uses isHasMedia. The three flags are set separately, so hasMedia is not
     * derived from the other two.
     */
    private boolean hasAudioMedia;
    private boolean hasMedia;
    private boolean hasVideoMedia;
    private int insertMediaType;
    private String isp;
    /**
     * lastTime and startTime are longs, while liveTime is a String, so comparing liveTime with
     * them needs a parse first.
     */
    private long lastTime;
    private int lianmaiMode;
    private String liveId;
    private int liveStatus;
    private String liveTime;
    /**
     * liveToken, mqServerToken, otherToken and zegoToken are separate strings. Setting one never
     * fills another.
     */
    private String liveToken;
    private boolean lock;
    private int manualRecord;
    private int max_resolution;
    private String mediaId;
    private int mediaMode;
    private int mediaType;
    private String mqServerToken;
    private String newMqServer;
    private String otherToken;
    private int platform;
    private int presenterBitrate;
    private int pubCdnSwitch;
    private String pushUrl;
    /**
     * room, speakRotate and userSetting are nested objects kept by reference and null until set,
     * so each getter's result must be checked before it is used.
     */
    private Room room;
    private int roomMaxMaiCount;
    private int showExit;
    private SpeakRotate speakRotate;
    private long startTime;
    private int talkerBitrate;
    private int talkerOpenAudio;
    private String techRoomId;
    private int template;
    /**
     * trtc_appid is an int, while zegoAppId is a long. An id of 3000000000 fits in zegoAppId but
     * exceeds the int maximum of 2147483647.
     */
    private int trtc_appid;
    private String trtc_user_id;
    private String trtc_user_sig;
    private String userId;
    private String userName;
    private String userRole;
    private String userSessionId;
    private UserSetting userSetting;
    private String videZoom;
    private JSONObject video;
    private String videoId;
    private int vunionCount;
    private long zegoAppId;
    /**
     * The array is stored and returned as is, without a copy, so writing into the array a getter
     * returns changes the value held here.
     */
    private byte[] zegoAppsign;
    private String zegoStreamId;
    private String zegoToken;

    public String getAgoAppId() {
        return agoAppId;
    }

    public void setAgoAppId(String agoAppId) {
        this.agoAppId = agoAppId;
    }

    public String getAgoRtmpCdn() {
        return agoRtmpCdn;
    }

    public void setAgoRtmpCdn(String agoRtmpCdn) {
        this.agoRtmpCdn = agoRtmpCdn;
    }

    public String getAgoToken() {
        return agoToken;
    }

    public void setAgoToken(String agoToken) {
        this.agoToken = agoToken;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public boolean isAllAllowAudio() {
        return allAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        this.allAllowAudio = allAllowAudio;
    }

    public boolean isAollowChat() {
        return aollowChat;
    }

    public void setAollowChat(boolean aollowChat) {
        this.aollowChat = aollowChat;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getAssistantSwitch() {
        return assistantSwitch;
    }

    public void setAssistantSwitch(int assistantSwitch) {
        this.assistantSwitch = assistantSwitch;
    }

    public JSONObject getAudio() {
        return audio;
    }

    public void setAudio(JSONObject audio) {
        this.audio = audio;
    }

    public int getBitrateLimit() {
        return bitrateLimit;
    }

    public void setBitrateLimit(int bitrateLimit) {
        this.bitrateLimit = bitrateLimit;
    }

    public String getChatURL() {
        return chatURL;
    }

    public void setChatURL(String chatURL) {
        this.chatURL = chatURL;
    }

    public int getDefault_resolution() {
        return default_resolution;
    }

    public void setDefault_resolution(int default_resolution) {
        this.default_resolution = default_resolution;
    }

    public String getDocServer() {
        return docServer;
    }

    public void setDocServer(String docServer) {
        this.docServer = docServer;
    }

    public int getDoubleTechSwitch() {
        return doubleTechSwitch;
    }

    public void setDoubleTechSwitch(int doubleTechSwitch) {
        this.doubleTechSwitch = doubleTechSwitch;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    /**
     * Named with get, not is, unlike isHasMedia. Both only return the stored flag.
     */
    public boolean getHasAudioMedia() {
        return hasAudioMedia;
    }

    public void setHasAudioMedia(boolean hasAudioMedia) {
        this.hasAudioMedia = hasAudioMedia;
    }

    public boolean isHasMedia() {
        return hasMedia;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public boolean getHasVideoMedia() {
        return hasVideoMedia;
    }

    public void setHasVideoMedia(boolean hasVideoMedia) {
        this.hasVideoMedia = hasVideoMedia;
    }

    public int getInsertMediaType() {
        return insertMediaType;
    }

    public void setInsertMediaType(int insertMediaType) {
        this.insertMediaType = insertMediaType;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getLianmaiMode() {
        return lianmaiMode;
    }

    public void setLianmaiMode(int lianmaiMode) {
        this.lianmaiMode = lianmaiMode;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getManualRecord() {
        return manualRecord;
    }

    public void setManualRecord(int manualRecord) {
        this.manualRecord = manualRecord;
    }

    public int getMax_resolution() {
        return max_resolution;
    }

    public void setMax_resolution(int max_resolution) {
        this.max_resolution = max_resolution;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMqServerToken() {
        return mqServerToken;
    }

    public void setMqServerToken(String mqServerToken) {
        this.mqServerToken = mqServerToken;
    }

    public String getNewMqServer() {
        return newMqServer;
    }

    public void setNewMqServer(String newMqServer) {
        this.newMqServer = newMqServer;
    }

    public String getOtherToken() {
        return otherToken;
    }

    public void setOtherToken(String otherToken) {
        this.otherToken = otherToken;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPresenterBitrate() {
        return presenterBitrate;
    }

    public void setPresenterBitrate(int presenterBitrate) {
        this.presenterBitrate = presenterBitrate;
    }

    public int getPubCdnSwitch() {
        return pubCdnSwitch;
    }

    public void setPubCdnSwitch(int pubCdnSwitch) {
        this.pubCdnSwitch = pubCdnSwitch;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getRoomMaxMaiCount() {
        return roomMaxMaiCount;
    }

    public void setRoomMaxMaiCount(int roomMaxMaiCount) {
        this.roomMaxMaiCount = roomMaxMaiCount;
    }

    /**
     * An int rather than a boolean. Nothing here turns it into true or false, so the caller
     * decides which values mean show.
     */
    public int getShowExit() {
        return showExit;
    }

    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }

    public SpeakRotate getSpeakRotate() {
        return speakRotate;
    }

    public void setSpeakRotate(SpeakRotate speakRotate) {
        this.speakRotate = speakRotate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTalkerBitrate() {
        return talkerBitrate;
    }

    public void setTalkerBitrate(int talkerBitrate) {
        this.talkerBitrate = talkerBitrate;
    }

    public int getTalkerOpenAudio() {
        return talkerOpenAudio;
    }

    public void setTalkerOpenAudio(int talkerOpenAudio) {
        this.talkerOpenAudio = talkerOpenAudio;
    }

    public String getTechRoomId() {
        return techRoomId;
    }

    public void setTechRoomId(String techRoomId) {
        this.techRoomId = techRoomId;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getTrtc_appid() {
        return trtc_appid;
    }

    public void setTrtc_appid(int trtc_appid) {
        this.trtc_appid = trtc_appid;
    }

    public String getTrtc_user_id() {
        return trtc_user_id;
    }

    public void setTrtc_user_id(String trtc_user_id) {
        this.trtc_user_id = trtc_user_id;
    }

    public String getTrtc_user_sig() {
        return trtc_user_sig;
    }

    public void setTrtc_user_sig(String trtc_user_sig) {
        this.trtc_user_sig = trtc_user_sig;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    /**
     * Spelled videZoom in the field and its accessors. It is a String, so a numeric zoom must be
     * parsed by the caller.
     */
    public String getVideZoom() {
        return videZoom;
    }

    public void setVideZoom(String videZoom) {
        this.videZoom = videZoom;
    }

    public JSONObject getVideo() {
        return video;
    }

    public void setVideo(JSONObject video) {
        this.video = video;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVunionCount() {
        return vunionCount;
    }

    public void setVunionCount(int vunionCount) {
        this.vunionCount = vunionCount;
    }

    public long getZegoAppId() {
        return zegoAppId;
    }

    public void setZegoAppId(long zegoAppId) {
        this.zegoAppId = zegoAppId;
    }

    public byte[] getZegoAppsign() {
        return zegoAppsign;
    }

    public void setZegoAppsign(byte[] zegoAppsign) {
        this.zegoAppsign = zegoAppsign;
    }

    public String getZegoStreamId() {
        return zegoStreamId;
    }

    public void setZegoStreamId(String zegoStreamId) {
        this.zegoStreamId = zegoStreamId;
    }

    public String getZegoToken() {
        return zegoToken;
    }

    public void setZegoToken(String zegoToken) {
        this.zegoToken = zegoToken;
    }

    /**
     * getmZegoAppId, getmZegoAppsign and getmZegoToken read the same fields as getZegoAppId,
     * getZegoAppsign and getZegoToken, so each pair returns the same value. The m forms have no
     * setters of their own.
     */
    public long getmZegoAppId() {
        return zegoAppId;
    }

    /**
     * Hands back the same array object as getZegoAppsign, so a write through either getter shows
     * in both.
     */
    public byte[] getmZegoAppsign() {
        return zegoAppsign;
    }

    public String getmZegoToken() {
        return zegoToken;
    }
    /**
     * A second group of fields declared after the first group's accessors. Declaration order
     * changes nothing about how any field is read or written.
     */
    private boolean assistCamera;
    private String cameraAngle;
    /**
     * Spelled pipPermison, as are isPipPermison and setPipPermison, so lookups by name must match
     * this spelling.
     */
    private boolean pipPermison;
    /**
     * practiceInfo and versionInfo are nested beans held by reference and null until set.
     */
    private CCPracticeInfo practiceInfo;
    private boolean roomAutoUpMic;
    /**
     * roomBackgroundColor and roomBackgroundUrl are plain strings that are not parsed here, so a
     * malformed color or url only shows up when a caller uses it.
     */
    private String roomBackgroundColor;
    private String roomBackgroundUrl;
    private boolean roomMirror;
    private CCVersionInfo versionInfo;
    /**
     * An int with no allowed values defined here. Like the other ints, it reads 0 until set, which
     * looks the same as a 0 that was sent.
     */
    private int whiteboardType;

    public boolean isAssistCamera() {
        return assistCamera;
    }

    public void setAssistCamera(boolean assistCamera) {
        this.assistCamera = assistCamera;
    }

    public String getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(String cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public boolean isPipPermison() {
        return pipPermison;
    }

    public void setPipPermison(boolean pipPermison) {
        this.pipPermison = pipPermison;
    }

    public CCPracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(CCPracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    public boolean isRoomAutoUpMic() {
        return roomAutoUpMic;
    }

    public void setRoomAutoUpMic(boolean roomAutoUpMic) {
        this.roomAutoUpMic = roomAutoUpMic;
    }

    public String getRoomBackgroundColor() {
        return roomBackgroundColor;
    }

    public void setRoomBackgroundColor(String roomBackgroundColor) {
        this.roomBackgroundColor = roomBackgroundColor;
    }

    public String getRoomBackgroundUrl() {
        return roomBackgroundUrl;
    }

    public void setRoomBackgroundUrl(String roomBackgroundUrl) {
        this.roomBackgroundUrl = roomBackgroundUrl;
    }

    public boolean isRoomMirror() {
        return roomMirror;
    }

    public void setRoomMirror(boolean roomMirror) {
        this.roomMirror = roomMirror;
    }

    public CCVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CCVersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getWhiteboardType() {
        return whiteboardType;
    }

    public void setWhiteboardType(int whiteboardType) {
        this.whiteboardType = whiteboardType;
    }
}
