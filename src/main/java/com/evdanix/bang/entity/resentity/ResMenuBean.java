/*
 * Holds one menu entry's fields behind plain getters and setters. Nothing here chooses between
 * icon and iconDisabled or acts on jumpType; the bean only stores them.
 */
package com.evdanix.bang.entity.resentity;

/**
 * An entry of the study tab's function menu.
 */
public class ResMenuBean {

    private int id;
    private String name;
    private String icon;
    private String iconDisabled;
    private int jumpType;
    /**
     * Held as a String whatever the jumpType, so any conversion is left to whoever reads the bean.
     */
    private String jumpContent;
    /**
     * An int, not a boolean, and 0 until set.
     */
    private int userIsPurchase;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconDisabled() {
        return iconDisabled;
    }

    public void setIconDisabled(String iconDisabled) {
        this.iconDisabled = iconDisabled;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpContent() {
        return jumpContent;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public int getUserIsPurchase() {
        return userIsPurchase;
    }

    public void setUserIsPurchase(int userIsPurchase) {
        this.userIsPurchase = userIsPurchase;
    }
}
