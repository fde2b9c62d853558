/*
 * Builds auto-login web URLs for one of three backend environments. getWWWDuiaAutoBaseUrl maps an
 * environment name to a base URL. Both URL builders append a product id, a page type and a login
 * flag to that base, followed by a credential string from NoPasswordLoginUtil that includes the
 * device id from SystemUtils.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/**
 * 编辑不同类型的URL，比如自动登录等
 */
public class DuiaUrlUtils {

    //后台数据环境配置
    public static final String API_ENVRIONMENT_release = "release";
    public static final String API_ENVRIONMENT_test = "test";
    public static final String API_ENVRIONMENT_rdtest = "rdtest";

    public static final String WWW_AUTO_URL = "https://www.edu-site.example/mobile/mobileAutoLogin/";
    public static final String WWW_AUTO_URL_TEST = "https://www.so.edu-site.example/mobile/mobileAutoLogin/";
    public static final String WWW_AUTO_URL_READY = "https://www.rd.edu-site.example/mobile/mobileAutoLogin/";

    /**
     * 获取免登录自动跳转不同后台环境URL地址
     * @return
     */
    public static String getWWWDuiaAutoBaseUrl(String apiEnvrionment) {
        // Release, and any name other than test or rdtest, gives the release URL. The comparison
        // is exact and case-sensitive, and a null name throws NullPointerException.
        String baseUrl = WWW_AUTO_URL;
        boolean isRelease = apiEnvrionment.equals(API_ENVRIONMENT_release);
        if (isRelease) {
            baseUrl = WWW_AUTO_URL;
        } else {
            boolean isTest = apiEnvrionment.equals(API_ENVRIONMENT_test);
            boolean isReady = apiEnvrionment.equals(API_ENVRIONMENT_rdtest);
            if (isTest) {
                baseUrl = WWW_AUTO_URL_TEST;
            } else if (isReady) {
                baseUrl = WWW_AUTO_URL_READY;
            }
        }
        return baseUrl;
    }


    /**
     * 获取商品列表免登录自动跳转URL地址
     * 格式: baseUrl + productId/1/是否登录?loginCertificates
     *
     * @param productId 产品id
     * @return
     */
    public static String getWWWDuiaAutoGoodsListUrl(Context context, String apiEnvrionment, int productId, int classId, int userId, String userPhone) {
        String duiaKey;
        int isLogin = 0;//0未登录 1已登录
        String baseUrl = getWWWDuiaAutoBaseUrl(apiEnvrionment);
        // A user id above zero counts as logged in and passes that id and phone with flag 1.
        // Otherwise -1 and an empty phone are passed with flag 0.
        if (userId > 0) {
            duiaKey = NoPasswordLoginUtil.getLoginCertificates(userId, userPhone, productId, classId, SystemUtils.getDeviceId());
            isLogin = 1;
        } else {
            duiaKey = NoPasswordLoginUtil.getLoginCertificates(-1, "", productId, classId, SystemUtils.getDeviceId());
        }
        // Following the format above, product 12 with a logged-in user gives base +
        // 12/1/1?credentials, where the first 1 marks the goods-list page.
        String url = StringUtil.appendStrings(baseUrl, productId, "/", 1, "/", isLogin, "?", duiaKey);
        return url;
    }


    /**
     * 获取某商品详情或课堂列表免登录自动跳转URL地址
     * 格式: baseUrl + productId/2/是否登录?loginCertificates
     */
    public static String getWWWDuiaAutoGoodsDetailUrl(Context context, String apiEnvrionment, int productId, int classId, int userId, String userPhone, int courseId) {
        String loginCertificates;
        int isLogin = 0;//0未登录 1已登录
        String baseUrl = getWWWDuiaAutoBaseUrl(apiEnvrionment);
        // Works like the goods-list URL, except that courseId goes into the credentials and the
        // page type is 2.
        if (userId > 0) {
            loginCertificates = NoPasswordLoginUtil.getLoginCertificates(userId, userPhone, productId, classId, SystemUtils.getDeviceId(), courseId);
            isLogin = 1;
        } else {
            loginCertificates = NoPasswordLoginUtil.getLoginCertificates(-1, "", productId, classId, SystemUtils.getDeviceId(), courseId);
        }
        String url = StringUtil.appendStrings(baseUrl, productId, "/", 2, "/", isLogin, "?", loginCertificates);
        return url;
    }
}
