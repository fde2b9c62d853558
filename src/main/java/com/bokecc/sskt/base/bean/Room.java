package com.bokecc.sskt.base.bean;

/**
 * The room of a live session: its id, name and description.
 */
public class Room {

	private String roomId;
	private String roomName;
	private String roomDesc;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomDesc() {
		return roomDesc;
	}

	public void setRoomDesc(String roomDesc) {
		this.roomDesc = roomDesc;
	}
}
