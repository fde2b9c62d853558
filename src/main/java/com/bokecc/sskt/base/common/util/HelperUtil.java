package com.bokecc.sskt.base.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time stamps of the messages the class room sends.
 */
public final class HelperUtil {
    private HelperUtil() {
    }

    /** The device's local time as ISO 8601 with its offset, e.g. 2024-05-01T08:30:00.000+08:00. */
    public static String getLocalTimeISO8601() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date());
    }
}
