/*
 * Stand-in for the Meiqia chat SDK's set-up (com.meiqia.meiqiasdk.util.MQConfig): see com.meiqia.core.MQManager.
 * Sign-up with the chat service fails, as the service can't be had. The field `e` keeps the name the caller uses (the
 * switch for showing the client's own avatar).
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.MQManager;

import unnamed.InitCallback;

public class MQConfig {
    public static boolean e;

    public static void init(Context context, String appKey, InitCallback callback) {
        if (callback != null) callback.onFailure(MQManager.ERROR_CODE_UNAVAILABLE, "customer service not available");
    }
}
