/*
 * Static facade over the AreaConfig singleton: each method forwards its arguments to one or more
 * AreaConfig setters, so what is written here is what AreaConfig.getInstance() hands back
 * elsewhere, such as the user and sku that RankActivity reads when building its page URL. init and
 * setUser both write the same user slot, so whichever runs last wins.
 */
package com.evdanix.specialarea;

import android.content.Context;

import com.evdanix.specialarea.model.bean.UserBean;

import unnamed.AreaConfig;
import unnamed.StudyEngine;

public class SpecialAreaConfig {

    /**
     * 初始化内容
     *
     * @param context
     * @param appType
     * @param apiEnv
     * @param userBean
     */
    public static void init(Context context, int appType, String apiEnv, UserBean userBean) {
        AreaConfig.getInstance().setContext(context);
        AreaConfig.getInstance().setAppType(appType);
        AreaConfig.getInstance().setApiEnv(apiEnv);
        AreaConfig.getInstance().setUserInfo(userBean);
    }

    /**
     * 设置科目
     *
     * @param sku
     * @param virtualSku
     */
    public static void setSku(int sku, int virtualSku) {
        AreaConfig.getInstance().setSku(sku, virtualSku);
    }

    /**
     * 设置科目
     *
     * @param sku
     */
    public static void setSku(int sku) {
        // The single-argument form stores -1 as the second value, so calling it after setSku(sku,
        // virtualSku) replaces the virtual value set earlier.
        AreaConfig.getInstance().setSku(sku, -1);
    }

    /**
     * 开关是否展示分享入口
     *
     * @param toggle
     */
    public static void toggleShare(boolean toggle) {
        AreaConfig.getInstance().setShareToggle(toggle);
    }

    /**
     * 设置用户信息
     *
     * @param userBean
     */
    public static void setUser(UserBean userBean) {
        AreaConfig.getInstance().setUserInfo(userBean);
    }

    /**
     * 设置会员信息
     *
     * @param vipOrNo
     */
    public static void setVip(boolean vipOrNo) {
        AreaConfig.getInstance().setVip(vipOrNo);
    }


    /**
     * 设置接口配置信息
     *
     * @param studyEngine
     */
    public static void setVideoDataEngine(StudyEngine studyEngine) {
        AreaConfig.getInstance().setVideoDataEngine(studyEngine);
    }


}
