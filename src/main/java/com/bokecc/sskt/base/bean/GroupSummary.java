/*
 * Summarizes a grouping round: a type, a member total, the full user list and the per-group
 * GroupInfo entries.
 */
package com.bokecc.sskt.base.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupSummary {
	private int groupdType = 0;//分组类型
	/**
	 * Stored on its own through setTotalUser and not computed from userList, so it can differ from
	 * userList.size().
	 */
	private int totalUser = 0;//分组总人数
	private List<CCUser> userList = new ArrayList<>();
	private List<GroupInfo> groups = new ArrayList<>();

	public int getTotalUser() {
		return totalUser;
	}

	public void setTotalUser(int totalUser) {
		this.totalUser = totalUser;
	}

	public List<CCUser> getUserList() {
		return userList;
	}

	public void setUserList(List<CCUser> userList) {
		this.userList = userList;
	}

	public int getGroupdType() {
		return groupdType;
	}

	public void setGroupdType(int groupdType) {
		this.groupdType = groupdType;
	}

	public List<GroupInfo> getGroups() {
		return groups;
	}

	public void setGroups(List<GroupInfo> groups) {
		this.groups = groups;
	}
}
