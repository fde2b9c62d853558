package com.example.welcome_banner;

import android.content.Context;
import android.text.TextUtils;

import unnamed.PicUrlHelper;

/**
 * The full address of a banner picture that the server gives as a path on the picture host.
 */
public class FilePathUtils {

    public static String getFileUrl(String path) {
        return PicUrlHelper.getPicUrl(path);
    }

    /** The full address of path, or defaultPath when there is none. */
    public static String getCurrentFilepath(Context context, String path, String defaultPath) {
        return TextUtils.isEmpty(path) ? defaultPath : getFileUrl(path);
    }
}
