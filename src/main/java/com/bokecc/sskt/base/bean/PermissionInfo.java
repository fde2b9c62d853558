package com.bokecc.sskt.base.bean;

import java.util.ArrayList;

/**
 * The outcome of a roll call as the room server words it: whether it may run, and the ids of the
 * students it names (presenters and assistants left out).
 */
public class PermissionInfo extends RollCallResult {
    public PermissionInfo(boolean allowRollcall, ArrayList<String> userList) {
        setAllow(allowRollcall);
        setNamedids(userList);
    }
}
