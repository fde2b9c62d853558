package com.evdanix.bangcore.http;

import android.content.Context;

/**
 * Whether the device is online (see NetworkUtils).
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
