/*
 * Pairs a user id with the UserSetting that now applies to them, a changed string and a sequence
 * number.
 */
package com.bokecc.sskt.base.bean;

/**
 * 变化人员权限实体类
 */
public class UserSettingChange {

	private String userId;
	private String changed;  
	private UserSetting userSetting;
	/**
	 * An Integer that starts null, so unboxing it to int before setSettingSeq runs throws a
	 * NullPointerException.
	 */
	private Integer settingSeq;//权限设置序列号

	public Integer getSettingSeq() {
		return settingSeq;
	}

	public void setSettingSeq(Integer settingSeq) {
		this.settingSeq = settingSeq;
	}

	public String getChanged() {
		return changed;
	}

	public void setChanged(String changed) {
		this.changed = changed;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public UserSetting getUserSetting() {
		return userSetting;
	}

	public void setUserSetting(UserSetting userSetting) {
		this.userSetting = userSetting;
	}
	
}
