/*
 * Static helpers that report analytics events through Umeng's MobclickAgent, always against the
 * application context from AppHelper. Each method either sends a single label string, or builds a
 * string map of attributes and sends it under one event ID. Blank SKU arguments are filled in by
 * getSkuName from the currently selected SKU. Blank user-type arguments are filled in by
 * getUserType from the login and VIP state. androidUnder5User reports the OS release, app version
 * and user class, and skips builds whose channel is empty or "debug". The class keeps no state, so
 * the methods can be called in any order.
 */
package com.evdanix.tool_core.helper;

import android.os.Build;
import android.text.TextUtils;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEvents {

    /**
     * 广告统计
     */

    public static void tjADUmg(String positionId, String skuName) {
        // Three attributes are sent: the position, the resolved SKU, and a combined "position@sku"
        // key so both can be grouped together, e.g. position "p1" with an empty skuName and
        // current SKU "X" gives "p1@X".
        Map<String, String> kv = new HashMap<>();
        kv.put("v4_0_ad_position", positionId);         // 广告位
        // Resolve the SKU before building the combined key, otherwise the key would carry the
        // empty or null argument instead of the fallback SKU.
        skuName = getSkuName(skuName);
        kv.put("v4_0_ad_sku", skuName);                 // 产品
        String concat = positionId + "@" + skuName;     // 广告位 + 产品
        kv.put("v4_0_ad_position_sku", concat);
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_ad", kv);
    }

    public static void tjClassRebuildCloseClickUmg() {
    //重修成功弹窗关闭数
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_rebuild_success_dialog_close", "关闭");
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_rebuild_success_dialog", map);
    }

    /**
     * Uses the label overload of onEvent rather than an attribute map, so only the event ID and
     * one fixed label are recorded.
     */
    public static void tjWeiXinPublicUmg() {
        //视频播放页微信公众号的个数
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_video_wxgzh_count", "微信公众号个数");
    }

    public static void tjPassSuccessUmg() {
        //过关包签署成功
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_sure_pass_deal_success", "签署成功");
        // Shares the event ID "v4_0_sure_pass_deal" with tjPassClickUmg; only the attribute key
        // tells a signing apart from a click.
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_sure_pass_deal", map);
    }

    public static void tjInsuranceSuccessUmg() {
        //保险签署成功
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_insurance_deal_success", "签署成功");
        // Shares the event ID "v4_0_insurance_deal" with tjInsuranceClickUmg, distinguished only
        // by the attribute key.
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_insurance_deal", map);
    }

    public static void tjDakaCountUmg() {
        //打卡次数
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_daka_count", "打卡次数");
    }

    public static void tjDakaShareCountUmg() {
        //打卡分享次数
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_dakashare_count", "打卡分享次数");
    }

    public static void tjDakaSharePersonUmg() {
        //打卡分享人数
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_dakashare_person", "打卡分享人数");
    }

    /**
     * Both arguments are stored as given, without the blank-SKU fallback that getSkuName applies
     * in the class-home methods.
     */
    public static void tjOpenClassLivingUmg(String positionName, String skuName) {
        //进入公开课直播统计
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_enter_openclass_living_position", positionName);
        map.put("v4_0_enter_openclass_living_type", skuName);
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_enter_openclass_living", map);
    }

    public static void tjActivityCountUmg() {
        //每日进入课间活动的次数
        MobclickAgent.onEvent(AppHelper.context(), "v4_5_activity_count", "每日进入课间活动的次数");
    }

    public static void tjActivityPersonUmg() {
        //每日进入课间活动的独立人数
        MobclickAgent.onEvent(AppHelper.context(), "v4_5_activity_person", "每日进入课间活动的独立人数");
    }

    public static void tjSendAddressCountUmg() {
        //每日点击寄送进度的次数
        MobclickAgent.onEvent(AppHelper.context(), "v4_5_send_address_count", "每日点击寄送进度的次数");
    }

    public static void tjSendAddressPersonUmg() {
        //每日点击寄送进度的独立人数
        MobclickAgent.onEvent(AppHelper.context(), "v4_5_send_address_person", "每日点击寄送进度的独立人数");
    }

    /**
     * Same shape as tjOpenClassLivingUmg but under the course-living event ID; the arguments are
     * again passed through unresolved.
     */
    public static void tjClassLivingUmg(String positionName, String skuName) {
        //上课直播页统计
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_enter_course_living_position", positionName);
        map.put("v4_0_enter_course_living_type", skuName);
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_enter_course_living", map);
    }

    public static void tjDoExerciseUmg(String typeId) {
        //做题量
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_do_exercise_type", typeId);
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_do_exercise", map);
    }

    public static void tjClassStudyRecordUmg() {
        //班级页面的学习记录
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_class_studyrecord_count", "班级页面的学习记录");
    }

    public static void tjIntroductionsSuccessUmg() {
        //使用指南的日点击量
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_use_introductions_click", "使用指南的日点击量");
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_use_introductions", map);
    }

    public static void tjPassClickUmg() {
        //过关包点击
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_sure_pass_deal_click", "点击");
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_sure_pass_deal", map);
    }

    public static void tjInsuranceClickUmg() {
        //保险点击
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_insurance_deal_click", "点击");
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_insurance_deal", map);
    }

    /**
     * A blank skuName falls back to the current SKU, as in the other class-home entry events
     * below.
     */
    public static void tjClassJwzxUmg(String skuName) {
        Map<String, String> kv = new HashMap<>();
        kv.put("v4_0_class_home_jwzx_sku", getSkuName(skuName));
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_class_home_jwzx", kv);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one yields the current SKU
     * from SkuInfoHelper; a whitespace-only name such as " " is not empty and is kept.
     */
    private static String getSkuName(String skuName) {
        skuName = TextUtils.isEmpty(skuName) ? SkuInfoHelper.getSkuName(AppHelper.context()) : skuName;
        return skuName;
    }

    public static void tjClassTikuUmg(String skuName) {
        //题库
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_tiku_sku", getSkuName(skuName));
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_class_home_tiku", map);
    }

    public static void tjClassVideoUmg(String skuName) {
        //视频
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_video_sku", getSkuName(skuName));
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_class_home_video", map);
    }

    public static void tjClassPangtingUmg(String skuName) {
        //旁听
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_pangting_sku", getSkuName(skuName));
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_class_home_pangting", map);
    }

    public static void tjClassTextbookUmg(String skuName) {
        //电子讲义
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_textbook_sku", getSkuName(skuName));
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_class_home_textbook", map);
    }

    public static void tjClassCommUmg(String skuName) {
        //社区
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_comm_sku", getSkuName(skuName));
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_class_home_comm", map);
    }

    /**
     * Stop-class, change-class and rebuild clicks each use their own event ID with a single fixed
     * "点击" attribute.
     */
    public static void tjClassDropOutClickUmg() {
        //停课点击量
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_stop_class_click", "点击");
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_stop_class", map);
    }

    public static void tjClassChangeClickUmg() {
        //换班点击量
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_change_class_click", "点击");
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_change_class", map);
    }

    public static void tjClassRebuildClickUmg() {
        //重修点击量
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_rebuild_click", "点击");
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_rebuild", map);
    }

    /**
     * The second argument is treated as a user-type label, not a SKU: a blank value becomes "VIP"
     * or "免费", e.g. position "home" for a logged-in VIP gives "home@VIP".
     */
    public static void tjVideoEnterUmg(String positionName, String skuName) {
        //视频页入口访问量
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_enter_video_position", positionName);          // 位置
        // Resolve before building the combined key, so the key carries the derived user type
        // rather than a blank value.
        skuName = getUserType(skuName);
        map.put("v4_0_enter_video_user", skuName);                   // 用户类型
        String concat = positionName + "@" + skuName;                // 位置 + 用户类型
        map.put("v4_0_enter_video_position_user", concat);
        MobclickAgent.onEvent(AppHelper.context(), "v4_0_enter_video", map);
    }

    public static void androidUnder5User() {
        // An empty channel is mapped to "debug", so both an empty channel and an explicit "debug"
        // channel return early without reporting.
        String channel = AppInfoHelper.getChannel().equals("") ? "debug" : AppInfoHelper.getChannel();
        if (channel.equals("debug")) {
            //不统计 debug 包
            return;
        }
        // These placeholder texts are reported whenever the matching lookup below throws, because
        // both catch blocks swallow the exception and keep the default.
        String versionRelease = "没有设置获取设备权限";
        String appVersionCode = "没有拿到版本号";
        try {
            versionRelease = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }

        try {
            appVersionCode = ToolUtils.getVersionCode(AppHelper.context());
        } catch (Exception e) {
        }

        Map<String, String> map = new HashMap<>();
        map.put("v5_15_android5.0_user_type", getUserClassType());
        // Release and user class are joined with no separator, e.g. release "5.1" with a VIP user
        // gives "5.1VIP".
        map.put("v5_15_android5.0_user_version", versionRelease + getUserClassType());
        map.put("v5_15_android5.0_user_appversion", appVersionCode);
        MobclickAgent.onEvent(AppHelper.context(), "v5_15_android5.0_user", map);
    }

    /**
     * A non-blank argument is returned unchanged; only null or "" is replaced. The VIP check here
     * is scoped to the current SKU's ID.
     */
    private static String getUserType(String skuName) {
        if (TextUtils.isEmpty(skuName)) {
            // 未传入时按当前 sku 的会员状态判断
            skuName = UserInfoHelper.isLogin() && UserInfoHelper.isSkuVip(SkuInfoHelper.getSkuId(AppHelper.context())) ? "VIP" : "免费";
        }
        return skuName;
    }

    /**
     * Three outcomes: "未登录" when not logged in, "VIP" when logged in with isVip() true, otherwise
     * "登录免费". Unlike getUserType, this uses the general VIP flag rather than a per-SKU check.
     */
    private static String getUserClassType() {//用户身份
        String userTpye = UserInfoHelper.isLogin() ? UserInfoHelper.isVip() ? "VIP" : "登录免费" : "未登录";
        return userTpye;
    }
}
