package com.evdanix.video.api;

/**
 * The video module's settings that the app hands it at start: the environment, the version and the addresses of
 * its server (set by VideoUtils.initVideoApiUrl).
 */
public class VideoConstans {
    public static int appUrlType;
    public static int versionCode;
    /** The video API: the watch history is uploaded and downloaded here. */
    public static String interfaceUrl;
    public static String picUrl;
    public static String bbsUrl;
    public static String downloadUrl;
}
