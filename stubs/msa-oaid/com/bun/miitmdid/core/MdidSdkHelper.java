/*
 * Stand-in for the MSA device-identifier SDK (com.bun.miitmdid, "miitmdid"): the OAID comes from the phone maker's
 * system service, which no device here offers, so InitSdk answers "device not supported" and calls nobody back.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** The SDK's code for a device it does not support. */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
