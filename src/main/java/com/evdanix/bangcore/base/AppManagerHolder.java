package com.evdanix.bangcore.base;

/**
 * Gives the AppManager to code outside this package.
 */
public class AppManagerHolder {

    public static AppManager getAppManager() {
        return AppManager.getAppManager();
    }
}
