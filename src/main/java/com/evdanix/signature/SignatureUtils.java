package com.evdanix.signature;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Request signing of the shared modules. init records the app type, device id and version that
 * {@link RequestInspector} sends with each request; sign computes the signature of a set of
 * parameters: sorted by key, joined as key=value&amp;..., the token and the secret appended, MD5.
 */
public class SignatureUtils {
    private static int appType;
    private static String deviceId = "";
    private static String appVersion = "";

    public static void init(Context context, int appType) {
        SignatureUtils.appType = appType;
        if (context != null) {
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    public static void init(Context context, int appType, String deviceId) {
        init(context, appType);
        SignatureUtils.deviceId = deviceId == null ? "" : deviceId;
    }

    public static int getAppType() {
        return appType;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public static String sign(List<Param> params, String token, String secret) {
        List<Param> sorted = new ArrayList<>(params);
        Collections.sort(sorted, (a, b) -> a.getKey().compareTo(b.getKey()));
        StringBuilder builder = new StringBuilder();
        for (Param param : sorted) {
            builder.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        builder.append(token).append(secret);
        return MD5.GetMD5Code(builder.toString());
    }

    /** One request parameter. */
    public static class Param {
        private final String key;
        private final String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value == null ? "" : value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
