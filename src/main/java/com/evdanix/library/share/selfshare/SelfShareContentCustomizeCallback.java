package com.evdanix.library.share.selfshare;

import cn.sharesdk.framework.Platform;

/**
 * Changes what is shared to one platform just before it is sent.
 */
public interface SelfShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
