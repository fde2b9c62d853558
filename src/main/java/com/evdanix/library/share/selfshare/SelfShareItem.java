/*
 * Describes one share target in the share panel. It holds a display label, an icon as a resource
 * id or drawable, the ShareSDK platform name it maps to, whether the share is handled by the
 * caller, and the success and failure texts.
 */
package com.evdanix.library.share.selfshare;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class SelfShareItem implements Serializable{
	private String platform;// 平台显示名称
	private int platform_icon;
	/**
	 * Compared against ShareSDK platform names and hiddenPlatforms to decide whether the item is
	 * shown.
	 */
	private String platName;
	private Drawable drawable;
	private boolean selfCallBack; //分享是否自己处理
	/**
	 * Package-private, so classes in the share package can read them directly.
	 */
	String shareSuccess;
	String shareFaile;

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public String getPlatName() {
		return platName;
	}

	public void setPlatName(String platName) {
		this.platName = platName;
	}



	public String getShareSuccess() {
		return shareSuccess;
	}

	public void setShareSuccess(String shareSuccess) {
		this.shareSuccess = shareSuccess;
	}

	public String getShareFaile() {
		return shareFaile;
	}

	public void setShareFaile(String shareFaile) {
		this.shareFaile = shareFaile;
	}

	public SelfShareItem(String str, int platform_icon,String platName,Drawable drawable) {
		// Defaults to not self-handled, with empty success and failure texts.
		this(str, platform_icon, platName, drawable, false);
	}

	public SelfShareItem(String str, int platform_icon,String platName,Drawable drawable, boolean selfCallBack) {
		this(str, platform_icon, platName, drawable, selfCallBack, "", "");
	}

	public SelfShareItem(String str, int platform_icon,String platName,Drawable drawable,boolean selfCallBack, String shareSucc, String shareFailed) {
		this.platform = str;
		this.platform_icon = platform_icon;
		// drawable may be null; the adapter then shows platform_icon.
		this.drawable = drawable;
		this.platName = platName;
		this.selfCallBack = selfCallBack;
		this.shareSuccess = shareSucc;
		this.shareFaile = shareFailed;
	}





	/**
	 * Leaves every field at its default: null strings, icon id 0 and selfCallBack false.
	 */
	public SelfShareItem() {

	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String str) {
		this.platform = str;
	}

	public int getPlatform_icon() {
		return platform_icon;
	}

	public void setPlatform_icon(int platform_icon) {
		this.platform_icon = platform_icon;
	}

	public boolean isSelfCallBack() {
		return selfCallBack;
	}

	public void setSelfCallBack(boolean selfCallBack) {
		this.selfCallBack = selfCallBack;
	}
}
