/*
 * Holds an admin id, a com id, a price and a share token as plain mutable fields behind getters
 * and setters, with no checks.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class UserReceiveTokenEntity implements Serializable {
    private int adminId;
    private int comId;
    /**
     * Kept as a String, so any arithmetic on it needs a parse first; unset it is null.
     */
    private String price;
    private String shareToken;

    public int getAdminId() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareToken() {
        return shareToken;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }
}
