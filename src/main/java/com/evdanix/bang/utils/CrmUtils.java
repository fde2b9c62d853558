/*
 * Reports consultation clicks through XnTongjiCall, attaching the current sku, user id, mobile
 * number, WeChat id and a cType read from online config. tongJi also stores the last scene and
 * position in public static fields shared by all callers, so code that runs after a report can
 * read them. The shorter overloads supply the name "consult", and the two-argument form also
 * supplies the current time in milliseconds. filterScene separately maps a click code to the page
 * it belongs to.
 */
package com.evdanix.bang.utils;

import android.text.TextUtils;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.xntongji.XnTongjiCall;

import duia.duiaapp.login.core.helper.PerfectWeixinHelper;

import unnamed.AppContext2;

/**
 * CRM 咨询数据统计
 */
public class CrmUtils {
    public static String NEWEST_CUSTOMER_SERVICE_SERIAL_NUMBER = "";
    public static String NEWEST_SCENE = "";
    public static String NEWEST_POSITION = "";

    public static void tongJi(String scene, String position, String clickTime, String name) {
        // Either marker forces both values to the "other" pair, so a report never pairs "other"
        // with a specific position or the reverse.
        if ("other".equals(scene)||"r_other".equals(position)) {
            scene = "other";
            position = "r_other";
        }
        // Stored before the report is built, so these hold the last attempted scene and position
        // even if the call below throws.
        NEWEST_SCENE = scene;
        NEWEST_POSITION = position;
        String phone;
        if (TextUtils.isEmpty(UserInfoHelper.getMobile())) {
            phone = "-1";
        } else {
            phone = UserInfoHelper.getMobile();
        }
        // cType falls back to "1" when online config has no value; a non-numeric value makes
        // Integer.parseInt throw and no report is sent.
        String ctyp = OnlineConfigAgent.getInstance().getConfigParams(AppContext2.getContext(), "cType");
        if (TextUtils.isEmpty(ctyp)) {
            ctyp = "1";
        }
        XnTongjiCall.consultation(AppContext2.getContext(), (int) SkuInfoHelper.getSkuId(AppContext2.getContext()),
                scene, position, name, clickTime, String.valueOf(UserInfoHelper.getUserId()), phone, getUserWeiXin(), Integer.parseInt(ctyp));
    }

    public static void tongJi(String scene, String position) {
     tongJi(scene, position, String.valueOf(System.currentTimeMillis()), "consult");
    }

    public static void tongJi(String scene, String position, String clickTime) {
        tongJi(scene, position, clickTime, "consult");
    }
    /**
     * Returns "-1" when no WeChat id is stored, the same marker tongJi uses for a missing mobile
     * number.
     */
    public static String getUserWeiXin() {
        String weixin = PerfectWeixinHelper.getWeixin();
        if (TextUtils.isEmpty(weixin)) {
            return "-1";
        }
        return weixin;
    }
    /**
     * The code groups do not overlap, so at most one branch matches; a code outside all groups,
     * e.g. "c_unknown", returns "".
     */
    public static String filterScene(String s) {
        String currentPage="";
        if (s.equals("c_rt_consult")||s.equals("c_t_welfare")){
            currentPage= "home_page";
        }
        if (s.equals("c_xqylzlxn_bbsconsult") || s.equals("c_pljpxn_bbsconsult")){
            currentPage= "bbs_index";
        }
        if (s.equals("c_xzbhfdbzx_livegconsult") || s.equals("c_xzbdbzx_livegconsult") ||
                s.equals("c_xzbhpzx_livegconsult") || s.equals("c_xzbhfhpzx_livegconsult")){
            currentPage= "liveg_index";
        }
        if (s.equals("c_free_video") || s.equals("c_video_data")){
            currentPage= "video_index";
        }
        if (s.equals("c_report") ||
                s.equals("c_tkbgzxzj_tikuconsult") ||
                s.equals("c_tkbgzxzx_tikuconsult") ||
                s.equals("c_tkbgzxzt_tikuconsult") ||
                s.equals("c_tkbgzxkd_tikuconsult") ||
                s.equals("c_tkbgzxmn_tikuconsult") ||
                s.equals("r_tiku") ||
                s.equals("r_ztmkzczx_tikuregister") ||
                s.equals("r_ztmkzczt_tikuregister") ||
                s.equals("r_ztmkzcmn_tikuregister") ||
                s.equals("r_ztmkzckd_tikuregister") ||
                s.equals("r_ztmkzczj_tikuregister") ||
                s.equals("c_guide_vip")||
                s.equals("c_guide_login")){
            currentPage= "tiku_index";
        }
        return currentPage;
    }
}
