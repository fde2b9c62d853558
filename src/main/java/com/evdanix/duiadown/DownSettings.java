/*
 * Reads and writes boolean download settings through SharePreUtil, handing out one lazily created
 * shared instance. Saving the "NET_ALLOW" key also copies the value into ClassPreferences.
 */
package com.evdanix.duiadown;

import android.content.Context;

import com.evdanix.library.duia_utils.SharePreUtil;
import com.evdanix.tool_core.helper.ClassPreferences;

/**
 * 下载相关设置的读写
 */
public class DownSettings {
    private static DownSettings instance;

    public static DownSettings getInstance() {
        if (instance == null) {
            instance = new DownSettings();
        }
        return instance;
    }

    public boolean getBooleanData(Context context, String key, boolean defultBool) {
        return SharePreUtil.getBooleanData(context, key, defultBool);
    }

    public void putBooleanData(Context context, String key, boolean data) {
        SharePreUtil.saveBooleanData(context, key, data);
        // Only this exact, case-sensitive key is copied. The key must not be null, since equals is
        // called on it.
        if (key.equals("NET_ALLOW")) {
            ClassPreferences.setIsOpen234GCache(data);
        }

    }
}
