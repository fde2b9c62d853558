package com.evdanix.library.share.selfshare;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * Told how a share from the panel ended.
 */
public interface SelfShareSdkBackListener {
    void shareSdkBackOnComplete(Platform platform, int i, HashMap<String, Object> hashMap);

    void shareSdkBackOnError();
}
