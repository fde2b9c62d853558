package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * Holds whether a roll call is allowed and the list of named ids, and PermissionInfo fills both
 * through the setters. allow starts false and namedids starts null.
 */
public class RollCallResult {
    private ArrayList<String> namedids;
    private boolean allow;

    public ArrayList<String> getNamedids() {
        return namedids;
    }

    public void setNamedids(ArrayList<String> namedids) {
        this.namedids = namedids;
    }

    public boolean isAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }
}
