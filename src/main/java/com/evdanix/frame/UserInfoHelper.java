/*
 * A static facade over the LoginInfoProxy singleton for login state, identity, VIP checks and
 * session values. setCustomImpl installs the implementation and destory drops it. Every query
 * first checks LoginInfoProxy.getInstance() for null and returns a default in that case: false for
 * the boolean checks, 0 for numeric ids and the type, and an empty string for text. A missing
 * implementation therefore looks the same to callers as stored values of false, 0 or empty.
 */
package com.evdanix.frame;

import unnamed.UserSession;
import unnamed.LoginInfoProxy;

/**
 * 提供对{@link LoginInfoProxy}调用的快捷方式
 */
public class UserInfoHelper {
    /**
     * 设置自定义登录实现
     * @param loginInfo 登录信息实现类
     * @param enableGroup 传给{@link LoginInfoProxy}的开关
     */
    public static void setCustomImpl(UserSession loginInfo, boolean enableGroup) {
        // enableGroup is passed through unchanged to LoginInfoProxy.
        LoginInfoProxy.setCustomImpl(loginInfo, enableGroup);
    }

    /**
     * 销毁单例的持有者
     */
    public static void destory() {
        LoginInfoProxy.destory();
    }

    /**
     * 是否登录
     * @return true or false
     */
    public static boolean isLogin() {
        // Without a proxy, the user is reported as not logged in.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().isLogin() : false;
    }

    /**
     * 是否是指定班级VIP
     * @param classSkuId 班级Sku
     * @return true or false
     */
    public static boolean isClassSkuVip(long classSkuId) {
        // VIP check for one class SKU. classSkuId is forwarded as is, and false is returned
        // without a proxy.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().isClassSkuVip(classSkuId) : false;
    }

    /**
     * 是否是指定的Sku的VIP
     * @param skuId Sku
     * @return true or false
     */
    public static boolean isSkuVip(long skuId) {
        // Same pattern for a plain SKU id, through a separate proxy method from isClassSkuVip.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().isSkuVip(skuId) : false;
    }

    /**
     * 是否VIP
     * @return true or false
     */
    public static boolean isVip() {
        // VIP check that takes no SKU argument.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().isVip() : false;
    }

    /**
     * 用户id
     * @return  userId
     */
    public static long getUserId() {
        // The user id falls back to 0.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getUserId() : 0;
    }

    /**
     * 用户名
     * @return  userName
     */
    public static String getUserName() {
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getUserName() : "";
    }

    /**
     * 学号
     * @return  学号
     */
    public static long getStudentId() {
        // The student number is a long kept apart from the user id, with 0L as the fallback.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getStudentId() : 0L;
    }

    /**
     * 获取学生姓名
     * @return  学生姓名
     */
    public static String getStudentName() {
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getStudentName() : "";
    }

    /**
     * 头像
     * @return  userProfile
     */
    public static String getUserPic() {
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getUserPic() : "";
    }

    /**
     * 密码
     */
    public static String getPassWord() {
        // Returns whatever the proxy supplies, or an empty string when no proxy is set.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getPassWord() : "";
    }

    /**
     * 注册手机号
     */
    public static String getMobile() {
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getMobile() : "";
    }

    /**
     * sid
     */
    public static String getSid() {
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getSid() : "";
    }


    /**
     * 用户自定义json
     * @return customJson
     */
    public static String getCustomJson() {
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getCustomJson() : "";
    }

    /**
     * 登录token
     * @return String
     */
    public static String getLoginToken(){
       // An empty result covers both an empty stored token and a missing proxy.
       return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getLoginToken() : "";
    }

    /**
     * 用户身份
     * @return 用户身份
     */
    public static int getUserType(){
        // The user type falls back to 0.
        return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getUserType() : 0;
    }

    /**
     * 顾问管理id
     * @return 顾问管理id
     */
    public static long getAdminId(){
       // The admin id is a long and defaults to 0L, like the student id.
       return LoginInfoProxy.getInstance() != null ? LoginInfoProxy.getInstance().getAdminId() : 0L;
    }

}
