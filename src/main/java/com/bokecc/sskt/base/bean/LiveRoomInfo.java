/*
 * Holds the state of a joined live room: its name and description, chat and document server
 * addresses, the push URL, live id, duration, start time and status, the local user's name, id,
 * role, session id and room id, plus the room object and audio and video media settings. Values
 * are only stored and returned; nothing is parsed or checked.
 */
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

public class LiveRoomInfo {
	private String name;
	private String desc;
	private String chatServer;
	private String docServer;
	private String pushUrl;
	private String liveId;
	/**
	 * Kept as an int, while the start time below is kept as an unparsed string.
	 */
	private int liveLast;
	private String liveStartTime;
	private int liveStatus;
	private String userName;
	private String userId;
	private String userRole;
	private String userSessionId;
	private String userRoomId;
	
	private Room room;
	private boolean hasAudioMedia;
	/**
	 * Audio and video settings are kept as raw JSON objects and returned as the same references,
	 * so changes made through a getter reach this instance.
	 */
	private JSONObject audio;
	private JSONObject video;
	private boolean hasVideoMedia = false;
	

	/**
	 * The media flags use get rather than is as their getter prefix.
	 */
	public boolean getHasAudioMedia() {
		return hasAudioMedia;
	}

	public void setHasAudioMedia(boolean hasAudioMedia) {
		this.hasAudioMedia = hasAudioMedia;
	}

	public boolean getHasVideoMedia() {
		return hasVideoMedia;
	}

	public void setHasVideoMedia(boolean hasVideoMedia) {
		this.hasVideoMedia = hasVideoMedia;
	}

	public JSONObject getAudio() {
		return audio;
	}

	public void setAudio(JSONObject audio) {
		this.audio = audio;
	}

	public JSONObject getVideo() {
		return video;
	}

	public void setVideo(JSONObject video) {
		this.video = video;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Accessors from here on carry an m prefix in their names, though the fields they read and
	 * write have none.
	 */
	public String getmChatServer() {
		return chatServer;
	}

	public void setmChatServer(String chatServer) {
		this.chatServer = chatServer;
	}

	public String getmDocServer() {
		return docServer;
	}

	public void setmDocServer(String docServer) {
		this.docServer = docServer;
	}

	public String getmLiveId() {
		return liveId;
	}

	public void setmLiveId(String liveId) {
		this.liveId = liveId;
	}

	public int getmLiveLast() {
		return liveLast;
	}

	public void setmLiveLast(int liveLast) {
		this.liveLast = liveLast;
	}

	public String getmLiveStartTime() {
		return liveStartTime;
	}

	public void setmLiveStartTime(String liveStartTime) {
		this.liveStartTime = liveStartTime;
	}

	public int getmLiveStatus() {
		return liveStatus;
	}

	public void setmLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	public String getmPushUrl() {
		return pushUrl;
	}

	public void setmPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getmUserName() {
		return userName;
	}

	public void setmUserName(String userName) {
		this.userName = userName;
	}

	public String getmUserId() {
		return userId;
	}

	public void setmUserId(String userId) {
		this.userId = userId;
	}

	public String getmUserRole() {
		return userRole;
	}

	public void setmUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getmUserSessionId() {
		return userSessionId;
	}

	public void setmUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}

	public String getmUserRoomId() {
		return userRoomId;
	}

	public void setmUserRoomId(String userRoomId) {
		this.userRoomId = userRoomId;
	}
	
}
