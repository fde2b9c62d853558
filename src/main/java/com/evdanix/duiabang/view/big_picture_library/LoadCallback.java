/*
 * Callback methods a big-picture image load reports its start, progress, success and failure
 * through.
 */
package com.evdanix.duiabang.view.big_picture_library;

public interface LoadCallback {
    void onLoadFail(Exception e);

    void onLoadProgress(int progress);

    void onLoadSucceed();

    void onStart();
}
