package com.evdanix.ai_class.hepler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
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

    /** A post of the class forum (the learning record's posts): the forum's post page. */
    public static void schemeJumpPastedetail(Context context, int postId) {
        TopicDetailActivity.Companion.open(context, (long) postId, "");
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

    /**
     * The course insurance's terms of a class order, signed on the page: the insurance page (urlType 12, the
     * page's video explanation played through its script bridge).
     */
    public static void jumpToInsuranceInfo(Activity activity, String classId, String orderId, String classStudentId) {
        AiClassHelper.jumpInsuranceVideoActivity(WapJumpUtils.WAP_HOST + "aiclass/insurance?classId=" + classId + "&orderId=" + orderId
                + "&classStudentId=" + classStudentId + "&userId=" + UserInfoHelper.getUserId(), "12");
    }

    /** The course agreement of a class order. */
    public static void jumpToAgreementInfo(Activity activity, String classId, String orderId, String classStudentId) {
        openWap(activity, "aiclass/agreement?classId=" + classId + "&orderId=" + orderId + "&classStudentId=" + classStudentId, "课程协议");
    }

    /** The scholarship rules of the class type. */
    public static void jumpToScholarship(Activity activity, String classTypeId, String classStudentId) {
        openWap(activity, "aiclass/scholarship?classTypeId=" + classTypeId + "&classStudentId=" + classStudentId, "奖学金");
    }

    /** Upgrading the course insurance of a class order. */
    public static void jumpToUpInsurance(Activity activity, String classId, String orderId, String classStudentId, String skuId, int hasService) {
        openWap(activity, "aiclass/insurance/upgrade?classId=" + classId + "&orderId=" + orderId + "&classStudentId=" + classStudentId
                + "&skuId=" + skuId + "&hasService=" + hasService, "保险升级");
    }

    /** The notices of a class. */
    public static void jumpToNoticeList(Activity activity, String classTypeId, String classId, String skuId) {
        openWap(activity, "aiclass/notice/list?classTypeId=" + classTypeId + "&classId=" + classId + "&skuId=" + skuId, "班级公告");
    }

    /** One notice of a class (the user is the signed-in one). */
    public static void jumpToNoticeDetail(Activity activity, String noticeId, String userId, String classId) {
        openWap(activity, "aiclass/notice/detail?id=" + noticeId + "&classId=" + classId, "班级公告");
    }

    /** Paying an order (kind 3: a restudy). */
    public static void jumpToOrderPay(Activity activity, String type, String orderId) {
        openWap(activity, "aiclass/order/pay?type=" + type + "&orderId=" + orderId, "支付");
    }

    /** Applying for an after-sale service of a class: 1 class switch, 2 restudy, 3 dropout. */
    public static void jumpToPrivilegeWap(Activity activity, int type, int classId, int classStudentId) {
        openWap(activity, "aiclass/privilege?type=" + type + "&classId=" + classId + "&classStudentId=" + classStudentId, "售后服务");
    }

    /** A help page of the classes by its type (18: how the AI classes are used). */
    public static void jumpToWebByType(Activity activity, String type) {
        openWap(activity, "aiclass/help?type=" + type, "使用说明");
    }

    /** The admin's view of the classes (an admin signs in to look into the classes they look after). */
    public static void jumpToAdmin(Activity activity, long adminId) {
        openWap(activity, "aiclass/admin?adminId=" + adminId, "管理员");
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
