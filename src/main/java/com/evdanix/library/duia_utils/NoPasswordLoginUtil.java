package com.evdanix.library.duia_utils;

import com.evdanix.signature.MD5;

import unnamed.LoginCertificateUtils;

/**
 * The certificate query with which the web pages opened from the app (banners, goods lists, goods
 * details) log the user in without a password form: the user, the app or the product and class, the
 * device, and a signature over the user's secret (password or phone), so the secret never travels
 * in the link. A logged-out caller passes the user id -1 and an empty secret.
 */
public class NoPasswordLoginUtil {

    /** A banner page: the user and the app. */
    public static String getLoginCertificates(int userId, String password, int appType) {
        return "uid=" + userId + "&appType=" + appType + "&sign=" + MD5.GetMD5Code(userId + "|" + password + "|" + appType);
    }

    /** A goods list: the user, the app, the SKU, the device and what the page opens. */
    public static String getLoginCertificatesTest(int userId, String password, int appType, int skuId, String deviceId, int action) {
        return LoginCertificateUtils.getLoginCertificatesJiFen(userId, password, appType, skuId, deviceId, action);
    }

    /** A product's goods list: the user, the product and class, the device. */
    public static String getLoginCertificates(int userId, String userPhone, int productId, int classId, String deviceId) {
        return "uid=" + userId + "&pid=" + productId + "&cid=" + classId + "&sig=" + deviceId
                + "&sign=" + MD5.GetMD5Code(userId + "|" + userPhone + "|" + deviceId + "|" + productId + "|" + classId);
    }

    /** A product's goods detail or class list: as the goods list, with the course. */
    public static String getLoginCertificates(int userId, String userPhone, int productId, int classId, String deviceId, int courseId) {
        return getLoginCertificates(userId, userPhone, productId, classId, deviceId) + "&courseId=" + courseId;
    }
}
