package com.evdanix.library.duia_utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The login certificate query with which the web pages (banners, shop pages, goods lists) log a user in
 * without a password prompt: the user, what the page opens (app, SKU/product, class, course), the device and a
 * signature over the user's password, so the password itself never travels in the link.
 * Written here for the callers of the app's ad jumps and DuiaUrlUtils (core gap, it blocked the ad jumps).
 */
public class NoPasswordLoginUtil {

    /** Banner pages: the user and the app. */
    public static String getLoginCertificates(int userId, String password, int appType) {
        return "uid=" + userId + "&appType=" + appType + "&sign=" + sign(userId, password, String.valueOf(appType));
    }

    /** Goods list of a SKU on the no-login page; action is what the page opens. */
    public static String getLoginCertificatesTest(int userId, String password, int appType, int skuId, String deviceId,
                                                  int action) {
        return "uid=" + userId + "&appType=" + appType + "&sku=" + skuId + "&sig=" + deviceId + "&action=" + action
                + "&sign=" + sign(userId, password, deviceId + "|" + action + "|" + skuId);
    }

    /** Goods list of a product (and class) on the shop site; the phone stands for the password there. */
    public static String getLoginCertificates(int userId, String userPhone, int productId, int classId, String deviceId) {
        return "uid=" + userId + "&productId=" + productId + "&classId=" + classId + "&sig=" + deviceId
                + "&sign=" + sign(userId, userPhone, deviceId + "|" + productId + "|" + classId);
    }

    /** Goods detail (a course) of a product on the shop site. */
    public static String getLoginCertificates(int userId, String userPhone, int productId, int classId, String deviceId,
                                              int courseId) {
        return getLoginCertificates(userId, userPhone, productId, classId, deviceId) + "&courseId=" + courseId;
    }

    private static String sign(int userId, String secret, String what) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((userId + "|" + (secret == null ? "" : secret) + "|" + what).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
