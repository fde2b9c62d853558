package com.evdanix.onlineconfig.bean;

/**
 * The newest released version: its name, notes, APK address, whether it is forced (coerce 2) and
 * whom it is for (vipState 0 all, 1 non-VIP, 2 VIP).
 */
public class VersionBean {
    private String version;
    private String content;
    private String downloadUrl;
    private int coerce;
    private int vipState;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getCoerce() {
        return coerce;
    }

    public int getVipState() {
        return vipState;
    }
}
