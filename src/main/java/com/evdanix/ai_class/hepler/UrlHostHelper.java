package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.evdanix.tool_core.waplogin.NormalWebViewActivity;

import pay.freelogin.WapJumpUtils;

/**
 * The addresses of the AI classes: the classroom API, and the wap pages (on the app's wap host) that the class
 * screens open in the web screen.
 */
public class UrlHostHelper {

    public static String apiURL() {
        return EnvironmentUrls.apiURL();
    }

    /** The detail page of a class activity, for the signed-in user. */
    public static String getActivityDetailUrl(int activityId) {
        return WapJumpUtils.WAP_HOST + "aiclass/activity/detail?id=" + activityId + "&userId=" + UserInfoHelper.getUserId();
    }

    /** The page that explains the app's Android permissions. */
    public static String jumpToAndPermission() {
        return WapJumpUtils.WAP_HOST + "aiclass/androidPermission";
    }

    /** The interview appointments of a class student. */
    public static void jumpToAppointmentList(Activity activity, String classStudentId) {
        openWap(activity, "aiclass/appointment/list?classStudentId=" + classStudentId, "面试预约");
    }

    /** The interview appointment a class student has made. */
    public static void jumpToAppointmentDetail(Activity activity, String classStudentId) {
        openWap(activity, "aiclass/appointment/detail?classStudentId=" + classStudentId, "预约详情");
    }

    public static void jumpToComplaint(Activity activity, String classId) {
        openWap(activity, "aiclass/complaint?classId=" + classId, "投诉");
    }

    /** The rating of a class's lessons. */
    public static void jumpToPingjia(Activity activity, String classTypeId, String classId, String classStudentId) {
        openWap(activity, "aiclass/evaluate?classTypeId=" + classTypeId + "&classId=" + classId
                + "&classStudentId=" + classStudentId, "课程评价");
    }

    /** Buying a chapter that the class does not include. */
    public static void jumpToUpgradeClass(Activity activity, String classId, String chapterId, String classStudentId) {
        openWap(activity, "aiclass/upgrade?classId=" + classId + "&chapterId=" + chapterId
                + "&classStudentId=" + classStudentId, "课程加购");
    }

    /** Opens a wap page of the classes (for the signed-in user) in the app's web screen. */
    private static void openWap(Activity activity, String path, String title) {
        if (activity == null) return;
        Intent intent = new Intent(activity, NormalWebViewActivity.class);
        intent.putExtra("url", WapJumpUtils.WAP_HOST + path + "&userId=" + UserInfoHelper.getUserId());
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}
