/*
 * Builds a device identifier string from the Wi-Fi hardware address, with fallbacks.
 * getDeviceIdentifying chooses the MAC source by API level. Below 21 it reads the WifiManager
 * connection info, briefly switching Wi-Fi on and polling if needed. From 21 on it scans the
 * network interfaces for wlan0. If that result is null or empty, it falls back to
 * SystemUtils.getDeviceId(), and if that also yields nothing it returns a fixed string, so the
 * method never returns null or empty.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 直接使用SystemUtils.getDeviceId()
 */
@Deprecated
public class DeviceIdentifyingUtil {
    public DeviceIdentifyingUtil() {
    }

    /**
     * Both MAC paths return uppercase hex with the colons removed, so aa:bb:cc:dd:ee:ff becomes
     * AABBCCDDEEFF whichever source is used.
     */
    public String getDeviceIdentifying(Context mContext) {
        String deviceId = null;
        if (android.os.Build.VERSION.SDK_INT < 21) {
            deviceId = getMacFromDevice(mContext, 3);
        } else {
            deviceId = getMacFromIPAddress();
        }
        if (null == deviceId || deviceId.equals("")) {
            // A SecurityException here is logged and swallowed, leaving deviceId unchanged so the
            // fixed default below still applies.
            try {
                deviceId = SystemUtils.getDeviceId();
            } catch (SecurityException e) {
                com.tencent.mars.xlog.Log.e("DeviceIdentifyingUtil", Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        if (null == deviceId || deviceId.equals("")) {
            deviceId = "020000000000";
        }
        return deviceId;
    }

    /**
     * first is the number of read attempts after Wi-Fi is switched on, with 100 ms between
     * attempts, so first = 3 waits at most about 200 ms. Wi-Fi is switched off again only if this
     * method switched it on.
     */
    private String getMacFromDevice(Context context, int first) {
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // First, attempt to get the mac address assuming the device is already enabled
        String result = tryGetMAC(mWifiManager);
        if ("".equals(result)) {
            boolean enabled = tryOpenMAC(mWifiManager);
            for (int i = 0; i < first; i++) {
                if (i != 0) {
                    try {
                        // This sleep blocks the calling thread; an interrupt is printed and the
                        // loop carries on.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                result = tryGetMAC(mWifiManager);
                if (!"".equals(result)) {
                    break;
                }
            }
            // The state was changed from disabled to enabled. Now back to
            // disabled so user does not notice
            if (enabled) {
                tryCloseMAC(mWifiManager);
            }
        }
        return result;
    }

    /**
     * Returns null when there is no connection info or no MAC; otherwise it strips the colons and
     * uppercases.
     */
    private String tryGetMAC(WifiManager mWifiManager) {
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getMacAddress() != null)
            return wifiInfo.getMacAddress().replaceAll(":", "").trim().toUpperCase();
        return null;
    }

    private void tryCloseMAC(WifiManager mWifiManager) {
        mWifiManager.setWifiEnabled(false);
    }

    /**
     * Returns true only when this call asked Wi-Fi to turn on. An enabled or enabling state
     * returns false, so the caller leaves the radio as it found it.
     */
    private boolean tryOpenMAC(WifiManager mWifiManager) {
        int state = mWifiManager.getWifiState();
        if ((state != WifiManager.WIFI_STATE_ENABLED) && (state != WifiManager.WIFI_STATE_ENABLING)) {
            mWifiManager.setWifiEnabled(true);
            return true;
        } else
            return false;
    }

    /**
     * Get the MAC address of the wlan0 network interface.
     *
     * @return the formatted mac address without separators,
     * or null if there is no mac address
     */
    private String getMacFromIPAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 (case-insensitive) is used, and the first match
                // returns whether or not it has an address.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) return null;

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two hex digits plus a colon, so 0x0A gives "0A:". The
                    // trailing colon is trimmed, then every colon is removed, leaving the bare hex
                    // string.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString().toUpperCase().replace(":", "");
            }
        } catch (Exception ex) {
            // Any exception while listing interfaces is printed, and the method falls through to
            // return null.
            ex.printStackTrace();
        }
        return null;
    }
}
