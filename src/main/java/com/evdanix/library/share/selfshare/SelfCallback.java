package com.evdanix.library.share.selfshare;

/**
 * Told which panel item was tapped when that item does its own work instead of a share.
 */
public interface SelfCallback {
    void callBack(int position);
}
