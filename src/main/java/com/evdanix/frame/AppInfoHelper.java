/*
 * A static facade over the AppInfoHolder singleton: setCustomImpl installs an implementation,
 * destory drops it, and each getter reads from the current holder instance. Every getter first
 * checks getInstance() for null and returns a fixed default in that case. Callers therefore get 0,
 * false or an empty string whenever no holder instance is available.
 */
package com.evdanix.frame;

import unnamed.AppInfo;
import unnamed.AppInfoHolder;

/**
 * 提供对{@link AppInfoHolder}调用的快捷方式
 */
public class AppInfoHelper {
    /**
     * 设置自定义AppInfo
     * @param appInfo       AppInfo类
     * @param enableGroup   传给{@link AppInfoHolder}的开关
     */
    public static void setCustomImpl(AppInfo appInfo, boolean enableGroup) {
        // enableGroup is passed through unchanged; this class never reads it.
        AppInfoHolder.setCustomImpl(appInfo, enableGroup);
    }

    /**
     * 销毁单例的持有者
     */
    public static void destory() {
        AppInfoHolder.destory();
    }

    /**
     * 应用平台
     * @return  应用类型，未获取到返回0
     */
    public static int getAppType() {
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getAppType() : 0;
    }

    /**
     * 当前打包环境
     * @return  环境值，未获取到返回默认值
     */
    public static int getEnvironment() {
        // Unlike the other int getters, which fall back to 0, this one falls back to a fixed
        // non-zero constant.
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getEnvironment() : 258546;
    }

    /**
     * 当前渠道
     * @return  渠道名称
     */
    public static String getChannel() {
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getChannel() : "";
    }

    /**
     * 设备唯一标识
     * <p>此处非userId</p>
     * @return  设备唯一标识
     */
    public static String getDeviceId() {
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getDeviceId() : "";
    }

    /**
     * 软件版本号
     * <p>未获取到返回0</p>
     *
     * @return  软件版本号
     */
    public static int getVersionCode() {
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getVersionCode() : 0;
    }

    /**
     * 软件版本名
     * @return  软件发布版本
     */
    public static String getVersionName() {
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getVersionName() : "";
    }

    /**
     * 分享的图片
     * @return  图片res
     */
    public static int getAppShareIconRes() {
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getAppShareIconRes() : 0;
    }

    /**
     * 分享应用名称
     * @return  名称
     */
    public static String getAppShareName() {
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getAppShareName() : "";
    }

    /**
     * 是否是Debug模式
     * @return true or false
     */
    public static boolean isDebug() {
        // Without a holder, debug mode is reported as off.
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().isDebug() : false;
    }

    /**
     * 应用自定义json
     * @return  自定义json
     */
    public static String CustomJson() {
        // This is the only getter without a get prefix. It maps to getCustomJson on the holder and
        // falls back to an empty string.
        return AppInfoHolder.getInstance() != null ? AppInfoHolder.getInstance().getCustomJson() : "";
    }
}
