package com.evdanix.ai_class.hepler;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;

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
}
