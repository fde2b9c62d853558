package com.bokecc.sskt.base.bean;

/**
 * One user of the small-class room, as the room's user list and hand events carry it.
 */
public class CCUser {

	private String userId;
	private String userName;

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
}
