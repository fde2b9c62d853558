/*
 * Static entry points that set up the offline download singletons and forward network and
 * user-setting changes to DownManager, passing AppHelper's context wherever DownManager takes one.
 * initDown is the only method here that calls init on DownManager; the other three use the
 * instance as they find it.
 */
package com.evdanix.duia_offline;

import com.evdanix.duiadown.DownManager;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.NetworkWatcher;

import unnamed.TextDownManager;
import unnamed.DaoManager;

public class OfflineHelper {
    public static void initDown() {
        try {
            // The three getInstance results are discarded, and the calls run in this order before
            // DownManager.init. An exception from any of them is caught and printed, so the calls
            // after the failing one are skipped and the caller carries on.
            DaoManager.getInstance();
            TextDownManager.getInstance();
            DownManager.getInstance().init(AppHelper.context());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 网路切换
     */
    public static void downNetChange() {
        DownManager.getInstance().onNetChange(NetworkWatcher.getInstance().netType);
    }

    public static void changeAllow234GDown(boolean change) {
        DownManager.getInstance().setAllow234GDown(AppHelper.context(), change);
    }

    public static void changeAllowDownAuto(boolean change) {
        DownManager.getInstance().setAllowDownAuto(AppHelper.context(), change);
    }
}
