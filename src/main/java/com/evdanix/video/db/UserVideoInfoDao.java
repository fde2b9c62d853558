package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.ShareUtil;
import com.google.gson.Gson;

/**
 * Keeps the video module's single user record (id 1) in its preferences.
 */
public class UserVideoInfoDao {
    private static final UserVideoInfoDao INSTANCE = new UserVideoInfoDao();

    public static UserVideoInfoDao getInstence() {
        return INSTANCE;
    }

    /** The stored record, or null when none is stored. */
    public UserVideoInfo getUser(Context context) {
        String json = ShareUtil.getStringData(context, "userVideoInfo", null);
        return json == null ? null : new Gson().fromJson(json, UserVideoInfo.class);
    }

    public void setUser(Context context, UserVideoInfo info) {
        ShareUtil.saveStringData(context, "userVideoInfo", new Gson().toJson(info));
    }
}
