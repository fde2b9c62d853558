package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;

import pay.freelogin.WapJumpUtils;
import pay.webview.PayWebActivity;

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
    /** Opens a wap page of the classes in the app's web screen. */
    private static void open(Context context, String page) {
        Intent intent = new Intent(context, PayWebActivity.class);
        intent.putExtra("url", WapJumpUtils.WAP_HOST + page);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The course insurance's terms of a class order. */
    public static void jumpToInsuranceInfo(Context context, String classId, String orderId, String classStudentId) {
        open(context, "aiclass/insurance?classId=" + classId + "&orderId=" + orderId + "&classStudentId=" + classStudentId);
    }

    /** The course agreement of a class order. */
    public static void jumpToAgreementInfo(Context context, String classId, String orderId, String classStudentId) {
        open(context, "aiclass/agreement?classId=" + classId + "&orderId=" + orderId + "&classStudentId=" + classStudentId);
    }

    /** The scholarship rules of the class type. */
    public static void jumpToScholarship(Context context, String classTypeId, String classStudentId) {
        open(context, "aiclass/scholarship?classTypeId=" + classTypeId + "&classStudentId=" + classStudentId);
    }

    /** Upgrading the course insurance of a class order. */
    public static void jumpToUpInsurance(Context context, String classId, String orderId, String classStudentId, String skuId, int hasService) {
        open(context, "aiclass/insurance/upgrade?classId=" + classId + "&orderId=" + orderId + "&classStudentId=" + classStudentId
                + "&skuId=" + skuId + "&hasService=" + hasService);
    }

    /** The notices of a class. */
    public static void jumpToNoticeList(Context context, String classTypeId, String classId, String skuId) {
        open(context, "aiclass/notice/list?classTypeId=" + classTypeId + "&classId=" + classId + "&skuId=" + skuId
                + "&userId=" + UserInfoHelper.getUserId());
    }

    /** One notice of a class. */
    public static void jumpToNoticeDetail(Context context, String noticeId, String userId, String classId) {
        open(context, "aiclass/notice/detail?id=" + noticeId + "&userId=" + userId + "&classId=" + classId);
    }

    /** A complaint about a class. */
    public static void jumpToComplaint(Context context, String classId) {
        open(context, "aiclass/complaint?classId=" + classId + "&userId=" + UserInfoHelper.getUserId());
    }

    /** Paying an order (kind 3: a restudy). */
    public static void jumpToOrderPay(Context context, String type, String orderId) {
        open(context, "aiclass/order/pay?type=" + type + "&orderId=" + orderId + "&userId=" + UserInfoHelper.getUserId());
    }

    /** Applying for an after-sale service of a class: 1 class switch, 2 restudy, 3 dropout. */
    public static void jumpToPrivilegeWap(Context context, int type, int classId, int classStudentId) {
        open(context, "aiclass/privilege?type=" + type + "&classId=" + classId + "&classStudentId=" + classStudentId
                + "&userId=" + UserInfoHelper.getUserId());
    }
}
