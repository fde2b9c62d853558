/*
 * Describes one group by its int groupName and its members, held both as a list of ids and as a
 * list of users.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

	private int groupName;//组id
	/**
	 * Both lists start empty rather than null; the getters return the live lists, so callers can
	 * add members in place.
	 */
	private List<String> userIds = new ArrayList<>();

	private List<CCUser> userList = new ArrayList<>();

	public int getGroupName() {
		return groupName;
	}

	public void setGroupName(int groupName) {
		this.groupName = groupName;
	}

	public List<String> getUserIds() {
		return userIds;
	}

	public void setUserIds(List<String> userIds) {
		this.userIds = userIds;
	}

	public List<CCUser> getUserList() {
		return userList;
	}

	public void setUserList(List<CCUser> userList) {
		this.userList = userList;
	}
}
