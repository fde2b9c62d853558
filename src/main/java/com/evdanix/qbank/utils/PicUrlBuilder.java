/*
 * Turns image paths into full encoded URLs. Paths without "http" or "Http" count as relative and
 * get the host for the current server setting, with a "/" added when missing; absolute URLs are
 * only encoded.
 */
package com.evdanix.qbank.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.evdanix.qbank.api.QbankConfig;


public class PicUrlBuilder {

    public static String getPicUrl(String relativePath) {
        if (TextUtils.isEmpty(relativePath))
            return "";
        // The check matches "http" anywhere in the string, not only as a prefix.
        if (!(relativePath.contains("http") || relativePath.contains("Http"))) {// 相对路径
            String picHost = getPicHost();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(picHost);
            if (!relativePath.startsWith("/")) {
                stringBuffer.append("/");
            }
            stringBuffer.append(relativePath);
            return getStringReplaceCN(stringBuffer.toString());
        } else {
            return getStringReplaceCN(relativePath);
        }
    }

    /**
     * 修复url中包含中文的问题
     */
    private static String getStringReplaceCN(String uri) {
        String uriEncoded = "";
        try {
            // The URL is encoded as UTF-8, keeping URL separators and existing '%' escapes as
            // they are; spaces are written as %20. If encoding throws, "" is returned.
            uriEncoded = Uri.encode(uri, ":/?#[]@!$&'()*+,;=%");
        } catch (Exception e) {

        }
        return uriEncoded;
    }

    /**
     * 获取图片服务器主域名
     */
    public static String getPicHost() {
        // The release host is the default, so an unrecognised server name still yields it.
        String serverAddress = "http://tu.edu-app.example";

        String server = QbankConfig.INSTANCE.getNetServer();
        switch (server) {
            case "release":
                serverAddress = "http://tu.edu-app.example";
                break;
            case "rdtest":
                serverAddress = "http://tu.rd.edu-app.example";
                break;
            case "test":
                serverAddress = "http://tu.test.edu-app.example";
                break;
            default:
                break;
        }
        return serverAddress;
    }
}
