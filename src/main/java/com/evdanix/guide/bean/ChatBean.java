package com.evdanix.guide.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One line of the guide chat: role "1" (the guide, on the left, 35) or "2" (the user, on the
 * right, 36), with the role's head image and colours; showAni plays the typing animation first.
 */
public class ChatBean implements MultiItemEntity {

    private final String roleType;
    private final String headImg;
    private final String boxColor;
    private final String fontColor;
    private final String messages;
    private final boolean showAni;

    public ChatBean(String roleType, String headImg, String boxColor, String fontColor, String messages, boolean showAni) {
        this.roleType = roleType;
        this.headImg = headImg;
        this.boxColor = boxColor;
        this.fontColor = fontColor;
        this.messages = messages;
        this.showAni = showAni;
    }

    @Override
    public int getItemType() {
        return "2".equals(roleType) ? 36 : 35;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getBoxColor() {
        return boxColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getMessages() {
        return messages;
    }

    public boolean getShowAni() {
        return showAni;
    }
}
