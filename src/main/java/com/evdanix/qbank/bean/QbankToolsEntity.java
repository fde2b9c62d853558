/*
 * Holds one tool's numeric code and display name. toolsCoder is 0 until set, which matches no tool
 * code named in the class comment.
 */
package com.evdanix.qbank.bean;

/** A tool that a question offers (toolsCoder 1: the calculator). */
public class QbankToolsEntity {
    private int toolsCoder;
    private String toolsName;

    public int getToolsCoder() {
        return toolsCoder;
    }

    public void setToolsCoder(int toolsCoder) {
        this.toolsCoder = toolsCoder;
    }

    public String getToolsName() {
        return toolsName;
    }

    public void setToolsName(String toolsName) {
        this.toolsName = toolsName;
    }

}
