/*
 * Turns relative or absolute paths from the server into percent-encoded URLs for images and files.
 * getPicUrl joins a relative path to a host and encodes it with getStringReplaceCN, which restores
 * the URL separators. getFileUrl joins against MockExamManager's pic host and restores only ':'
 * and '/'.
 */
package com.evdanix.mock.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.MockExamManager;

public class UrlUtils {
    public static String getPicUrl(String headUrl, String host) {
        if (TextUtils.isEmpty(headUrl)) {
            return "";
        }

        // The test is a substring match anywhere in the text, not a prefix check, and only the two
        // spellings shown count.
        if (headUrl.contains("http") || headUrl.contains("Http")) {
            return getStringReplaceCN(headUrl);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(host);
            if (!headUrl.startsWith("/")) {
                sb.append("/");
            }
            sb.append(headUrl);
            headUrl = getStringReplaceCN(sb.toString());
            return headUrl;
        }
    }

    /**
     * Same as the two-argument form, with the host read from MockExamManager.
     */
    public static String getPicUrl(String headUrl) {
        if (TextUtils.isEmpty(headUrl)) {
            return "";
        }

        if (headUrl.contains("http") || headUrl.contains("Http")) {
            return getStringReplaceCN(headUrl);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(MockExamManager.getInstance().getPicHost());
            if (!headUrl.startsWith("/")) {
                sb.append("/");
            }
            sb.append(headUrl);
            headUrl = getStringReplaceCN(sb.toString());
            return headUrl;
        }
    }

    /**
     * Percent-encodes everything except ':', '/', '?', '=', '&' and existing '%' escapes, with
     * spaces as %20, e.g. "a b/c.png" gives "a%20b/c.png". Returns "" if encoding throws.
     */
    private static String getStringReplaceCN(String content) {

        String result = "";
        try {
            //进行编码 编码后把所有的+号替换成%20
            result = URLEncoder.encode(content, "utf-8").replaceAll("\\+", "%20");
            //将"%3A"与"%2F"还原为":"与"/"
            result = result.replaceAll("%3A", ":").replaceAll("%2F", "/")
                    .replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&")
                    .replaceAll("%25", "%");
        } catch (Exception e) {

        }

        return result;
    }

    public static String getFileUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            //自身完整路径
        } else {
            String httpUrl = MockExamManager.getInstance().getPicHost();
            if (url.startsWith("/")) {
                url = url.substring(1, url.length());
            }
            if (httpUrl.endsWith("/")) {
                url = httpUrl + url;
            } else {
                url = httpUrl + "/" + url;
            }
        }
        try {
            url = URLEncoder.encode(url, "utf-8").replaceAll("\\+", "%20");

        } catch (UnsupportedEncodingException e) {

        }
        //将"%3A"与"%2F"还原为":"与"/"
        url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
        return url;
    }
}
