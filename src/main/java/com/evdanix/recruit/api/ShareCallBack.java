package com.evdanix.recruit.api;

import io.reactivex.disposables.Disposable;

/**
 * A page that shares a job: shows and hides its waiting state while the share texts load, and keeps the request
 * so it can drop it.
 */
public interface ShareCallBack {
    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(Disposable disposable);
}
