/*
 * Returns the unique ID held by the shared UniqueIdManager instance.
 */
package com.evdanix.library.duia_utils;

import com.evdanix.unique_id.UniqueIdManager;

/**
 * 获取设备id工具类
 */
public class DeviceUniqueIdUtil {
    public static String getDeviceId() {
        return UniqueIdManager.Companion.getINSTANCE().getUniqueID();
    }
}
