/*
 * Stand-in for the Meiqia customer-service chat SDK (com.meiqia.core.MQManager). The chat service can't be had: this
 * plain stand-in answers every request to it with a failure ("customer service not available"); nothing is sent.
 * Its callbacks live under the names the callers import (unnamed.ClientCallback, unnamed.MessageListCallback).
 */
package com.meiqia.core;

import android.content.Context;
import android.util.Log;

import unnamed.ClientCallback;
import unnamed.MessageListCallback;

public class MQManager {
    /** The failure code of every request: the service can't be reached. */
    public static final int ERROR_CODE_UNAVAILABLE = 20001;
    static final String UNAVAILABLE = "customer service not available";
    private static MQManager instance;
    private static boolean debugMode;

    private MQManager() {
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) instance = new MQManager();
        return instance;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setCurrentClient(String customizedId, ClientCallback callback) {
        if (debugMode) Log.d("MQManager", "set client " + customizedId + ": " + UNAVAILABLE);
        if (callback != null) callback.onFailure(ERROR_CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void getUnreadMessages(MessageListCallback callback) {
        if (callback != null) callback.onFailure(ERROR_CODE_UNAVAILABLE, UNAVAILABLE);
    }
}
