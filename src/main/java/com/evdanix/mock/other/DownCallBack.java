package com.evdanix.mock.other;

/** Told when a courseware download has finished and the file can be opened. */
public interface DownCallBack {
    void onSuccess();
}
