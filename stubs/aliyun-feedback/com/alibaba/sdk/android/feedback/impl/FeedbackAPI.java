/*
 * Stand-in for Aliyun's user-feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI). The feedback service
 * can't be had: the feedback page opens and says so (FeedbackActivity, kept in `activity` while it is open), and the
 * unread-count request answers with an error. Nothing is sent.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public class FeedbackAPI {
    /** The error code of every request: the service can't be reached. */
    public static final int ERROR_UNAVAILABLE = -1;
    /** The open feedback page, or null. */
    public static Activity activity;
    static int backIcon;
    static JSONObject appExtInfo;

    public static void setBackIcon(int drawableRes) {
        backIcon = drawableRes;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        if (callback != null) callback.onError(ERROR_UNAVAILABLE, "feedback service not available");
    }

    public static void openFeedbackActivity() {
        Application app = currentApplication();
        if (app == null) return;
        app.startActivity(new Intent(app, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
