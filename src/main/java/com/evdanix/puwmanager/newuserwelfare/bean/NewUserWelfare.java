package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * The new-user welfare offer of a subject: the picture of the popup and the consultation entry that
 * a tap on it opens.
 */
public class NewUserWelfare {
    private String picUrl;
    private String xiaoNeng;

    public String getPicUrl() {
        return picUrl;
    }

    public String getXiaoNeng() {
        return xiaoNeng;
    }
}
