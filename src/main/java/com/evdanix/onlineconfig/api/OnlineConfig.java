/*
 * Public entry points that set the config refresh interval, start the server time sync and empty
 * the update download directory.
 */
package com.evdanix.onlineconfig.api;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

import unnamed.UpdateUtils;

@SuppressWarnings("unused")
public class OnlineConfig {
    /**
     * 服务器测试环境
     */
    public static final int SERVER_CODE_test = 1;
    /**
     * 服务器预发布环境
     */
    public static final int SERVER_CODE_yu = 2;
    /**
     * 服务器正式环境
     */
    public static final int SERVER_CODE_zhengShi = 3;

    /**
     * 拉取配置间隔时间
     * @param interval_time 间隔时间
     */
    public static void initOnlineConfig( long interval_time) {
        // The interval is in milliseconds, because updateOnlineConfig compares it with the
        // difference of two millisecond timestamps.
        Constants.INTERVAL_TIME = interval_time;
        // Creating the singleton starts the first server timestamp fetch.
        SystemTimeHelper.getInstance();
    }

    /**
     * 清除升级缓存
     */
    public static void clearCache() {
        // Deletes the contents of the directory that UpdateUtils reports.
        FileUtils.deleteAllInDir(new File(UpdateUtils.getFilePath()));
    }
}
