/*
 * Builds the app's storage directory paths and publishes them as static strings. createInstance
 * creates the single instance once under a lock and fills the four paths from the given Context.
 * The static fields hold null until that first call, and later calls with another Context leave
 * them unchanged. Image and log paths sit under the internal files directory and capture paths
 * under the cache directory; each ends with the path separator.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

import java.io.File;

public class DuiaFilePathUtil {
    private static DuiaFilePathUtil mInstance;
    /**
     * 图片存储目录
     */
    public static String IMG_SAVE_PATH;
    /**
     * 日志存储目录
     */
    public static  String LOG_SAVE_PATH;

    /**
     * 截屏存储目录，存储在应用内部缓存目录
     */
    public static String IMG_SAVE_PATH_CAP_TEMP;
    /**
     * 截屏裁剪存储目录，存储在应用内部缓存目录
     */
    public static String IMG_SAVE_PATH_CAP_CUT;

    public static synchronized DuiaFilePathUtil createInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DuiaFilePathUtil();
            mInstance.initPath(context);
        }
        return mInstance;
    }

    public void initPath(Context context) {

        String privatePath = context.getFilesDir().getAbsolutePath();
        String cacheDir=context.getCacheDir().getAbsolutePath();
        StringBuilder sb = new StringBuilder();
        IMG_SAVE_PATH = sb.append(privatePath).append(File.separator).append("duia_image").append(File.separator).toString();
        // The builder is cleared after each path so the next one starts empty.
        sb.delete(0, sb.length());

        LOG_SAVE_PATH=sb.append(privatePath).append(File.separator).append("duia_log").append(File.separator).toString();
        sb.delete(0, sb.length());

        IMG_SAVE_PATH_CAP_TEMP=sb.append(cacheDir).append(File.separator).append("duia_capture_temp").append(File.separator).toString();
        sb.delete(0, sb.length());

        IMG_SAVE_PATH_CAP_CUT=sb.append(cacheDir).append(File.separator).append("duia_capture_cut_temp").append(File.separator).toString();
        sb.delete(0, sb.length());

    }


    private String getAppPath(Context context) {
        // Returns the parent of the files directory with a trailing separator.
        return context.getFilesDir().getParent() + File.separator;
    }

}
