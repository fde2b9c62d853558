/*
 * Provides one Application object for the whole process. The static initializer looks it up once
 * by reflection when the class is first loaded. context() returns the value stored through init
 * only if that lookup returned null.
 */
package unnamed;

import android.app.Application;

/**
 * 应用上下文全局持有
 * 通过反射拿全局context，拿不到时使用init传入的Application
 */
public class AppContextHolder {
    private static final Application application;
    private static AppContextHolder instance = null;
    private static Application fallbackApplication;

    static {
        // This runs once, at class load. If the reflective getApplication call throws, class
        // initialization fails, and every later use of this class throws as well.
        try {
            final Object activityThread = ActivityThreadHelper.getActivityThread();
            application = (Application) activityThread.getClass().getMethod("getApplication").invoke(activityThread);
        } catch (Throwable t) {
            throw new IllegalStateException("Can not access Application context by magic code, boom!", t);
        }
    }

    /**
     * Although this is an instance method, it writes a static field that all callers share, so
     * call it before context() is first needed.
     */
    public void init(Application fallbackApplication) {
        AppContextHolder.fallbackApplication = fallbackApplication;
    }

    public static Application context() {
        if (application == null) {
            return fallbackApplication;
        }
        return application;
    }

    /**
     * Double-checked lazy creation. The only job of the instance is to give callers something to
     * call init on.
     */
    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }
}
