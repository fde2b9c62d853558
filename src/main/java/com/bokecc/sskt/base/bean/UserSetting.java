/*
 * Holds one user's permissions in a class session: chat, video and audio start allowed, while
 * drawing, hand-up, teacher setup, PPT and sharing start off, and the camera angle starts as the
 * string 0. Two constructors let callers override a subset of these.
 */
package com.bokecc.sskt.base.bean;

public class UserSetting {

	private boolean allowChat = true;
	/**
	 * Only this flag is volatile, so a write to allowVideo on one thread is seen by reads on other
	 * threads; the other fields carry no such guarantee.
	 */
	private volatile boolean allowVideo = true;
	private boolean allowAudio = true;

	private boolean allowDraw = false;
	private boolean handUp = false;
	private boolean setupTeacher = false;
	private boolean allowPPT = false;
	private String cameraAngle = "0";
	
	private boolean allowShare = false;

	public UserSetting() {
		super();
	}

	/**
	 * Sets only chat, video and audio; the rest keep their field defaults.
	 */
	public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio) {
		super();
		this.allowChat = allowChat;
		this.allowVideo = allowVideo;
		this.allowAudio = allowAudio;
	}

	/**
	 * handUp and allowShare are not parameters, so they stay false until their own setters are
	 * called.
	 */
	public UserSetting(boolean allowChat, boolean allowVideo, boolean allowAudio, boolean allowDraw,
			boolean setupTeacher, boolean allowPPT, String cameraAngle) {
		super();
		this.allowChat = allowChat;
		this.allowVideo = allowVideo;
		this.allowAudio = allowAudio;
		this.allowDraw = allowDraw;
		this.setupTeacher = setupTeacher;
		this.allowPPT = allowPPT;
		this.cameraAngle = cameraAngle;
	}

	public boolean isAllowShare() {
		return allowShare;
	}

	public void setAllowShare(boolean allowShare) {
		this.allowShare = allowShare;
	}

	public boolean isAllowChat() {
		return allowChat;
	}

	public void setAllowChat(boolean allowChat) {
		this.allowChat = allowChat;
	}

	public boolean isAllowVideo() {
		return allowVideo;
	}

	public void setAllowVideo(boolean allowVideo) {
		this.allowVideo = allowVideo;
	}

	public boolean isAllowAudio() {
		return allowAudio;
	}

	public void setAllowAudio(boolean allowAudio) {
		this.allowAudio = allowAudio;
	}

	public boolean isAllowDraw() {
		return allowDraw;
	}

	public void setAllowDraw(boolean allowDraw) {
		this.allowDraw = allowDraw;
	}

	public boolean isSetupTeacher() {
		return setupTeacher;
	}

	public void setSetupTeacher(boolean setupTeacher) {
		this.setupTeacher = setupTeacher;
	}

	public boolean isHandUp() {
		return handUp;
	}

	public void setHandUp(boolean handUp) {
		this.handUp = handUp;
	}

	public boolean isAllowPPT() {
		return allowPPT;
	}

	public void setAllowPPT(boolean allowPPT) {
		this.allowPPT = allowPPT;
	}

	public String getCameraAngle() {
		return cameraAngle;
	}

	public void setCameraAngle(String cameraAngle) {
		this.cameraAngle = cameraAngle;
	}
}
