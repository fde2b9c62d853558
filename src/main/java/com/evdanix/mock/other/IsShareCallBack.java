package com.evdanix.mock.other;

/** Told to go on with the action once the share requirement of a mock exam is met. */
public interface IsShareCallBack {
    void goOn();
}
