package com.evdanix.mock.other;

/** Told where a share picture was saved, or that saving failed. */
public interface SavePicCallBack {
    void onSuccess(String bmpPath);

    void onError();
}
