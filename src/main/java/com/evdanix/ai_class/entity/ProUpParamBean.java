/*
 * Serializable pair of text values, openProPu and noOpenProPu, set and read independently; both
 * stay null until set and neither is checked.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class ProUpParamBean implements Serializable {
    private String openProPu;
    private String noOpenProPu;

    public String getOpenProPu() {
        return openProPu;
    }

    public void setOpenProPu(String openProPu) {
        this.openProPu = openProPu;
    }

    public String getNoOpenProPu() {
        return noOpenProPu;
    }

    public void setNoOpenProPu(String noOpenProPu) {
        this.noOpenProPu = noOpenProPu;
    }
}
