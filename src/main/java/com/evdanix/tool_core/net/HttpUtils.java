package com.evdanix.tool_core.net;

import com.evdanix.signature.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing for the calls that carry a "signature" field: the MD5 of the parameters sorted by name, as
 * name=value pairs joined by '&'. (Written by login, whose face-check calls sign this way.)
 */
public class HttpUtils {

    public static String getSignture(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (text.length() > 0) text.append('&');
            text.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return MD5.GetMD5Code(text.toString());
    }
}
