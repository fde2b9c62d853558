/*
 * Holds an update description string and a versionCheck int, both stored as given. Nothing here
 * gives versionCheck a meaning, and it is 0 until set.
 */
package com.bokecc.sskt.base.bean;

public class CCVersionInfo {
    private String updateDesc;
    private int versionCheck;

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public int getVersionCheck() {
        return versionCheck;
    }

    public void setVersionCheck(int versionCheck) {
        this.versionCheck = versionCheck;
    }
}
