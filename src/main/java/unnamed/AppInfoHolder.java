/*
 * Keeps one process-wide AppInfo in a static field, set through setCustomImpl and cleared by
 * destory. getInstance returns that stored object itself, so callers get null until an
 * implementation has been registered. The instance methods delegate to the stored object and fall
 * back to fixed defaults when none is set: 0, null, false, or 258546 for the environment.
 */
package unnamed;

public class AppInfoHolder implements AppInfo {
    private AppInfoHolder() {
    }

    private static AppInfo appInfo;

    /**
     * The first call made while the slot is empty always stores its argument. Once a value is
     * stored, later calls replace it only when reset is true, and passing null with reset true
     * clears it.
     */
    public static void setCustomImpl(AppInfo appInfo, boolean reset) {
        if (AppInfoHolder.appInfo != null) {
            if (reset) AppInfoHolder.appInfo = appInfo;
        } else {
            AppInfoHolder.appInfo = appInfo;
        }
    }

    /**
     * Returns the registered implementation, not a holder instance, and returns null until
     * setCustomImpl has stored one.
     */
    public static AppInfo getInstance() {
        if (AppInfoHolder.appInfo == null) {
            synchronized (LoginInfoProxy.class) {
                AppInfo appInfo = AppInfoHolder.appInfo;
            }
        }
        return AppInfoHolder.appInfo;
    }

    /**
     * After this, getInstance returns null and the next setCustomImpl call stores its argument
     * whatever reset is.
     */
    public static void destory() {
        AppInfoHolder.appInfo = null;
    }


    @Override
    public int getAppType() {
        if (appInfo != null) return appInfo.getAppType();
        return 0;
    }

    @Override
    public int getEnvironment() {
        if (appInfo != null) return appInfo.getEnvironment();
        // Fallback environment code returned while no AppInfo is registered.
        return 258546;
    }

    @Override
    public String getChannel() {
        if (appInfo != null) return appInfo.getChannel();
        return null;
    }

    @Override
    public String getDeviceId() {
        if (appInfo != null) return appInfo.getDeviceId();
        return null;
    }

    @Override
    public int getVersionCode() {
        if (appInfo != null) return appInfo.getVersionCode();
        return 0;
    }

    @Override
    public String getAppShareName() {
        if (appInfo != null) return appInfo.getAppShareName();
        return null;
    }

    @Override
    public int getAppShareIconRes() {
        if (appInfo != null) return appInfo.getAppShareIconRes();
        return 0;
    }

    @Override
    public String getVersionName() {
        if (appInfo != null) return appInfo.getVersionName();
        return null;
    }


    @Override
    public boolean isDebug() {
        if (appInfo != null) return appInfo.isDebug();
        return false;
    }

    @Override
    public String getCustomJson() {
        if (appInfo != null) return appInfo.getCustomJson();
        return null;
    }
}
