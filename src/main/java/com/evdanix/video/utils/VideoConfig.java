package com.evdanix.video.utils;

/**
 * The version of the video module's server interface, kept in its preferences.
 */
public class VideoConfig {

    public void setVersion(int versionCode) {
        ShareUtil.saveStringData(ApplicationsHelper.context(), "videoVersion", String.valueOf(versionCode));
    }
}
