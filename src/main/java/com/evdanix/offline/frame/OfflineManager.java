/*
 * Keeps a process-wide manager that holds the host's OfflineCallback, the current ClassInfo and a
 * special-class flag, plus static bridges into the download module. getInstance uses
 * double-checked locking on a volatile field. destroy drops the callback and the singleton
 * reference, so the next getInstance returns a fresh manager with everything empty, and init must
 * be called again. Each static helper looks up the helper class and method on every call. It logs
 * any failure and swallows it, so a missing module makes the call a no-op.
 */
package com.evdanix.offline.frame;

import android.util.Log;

import com.evdanix.tool_core.helper.ActivityJumpHelper;

import java.lang.reflect.Method;

/**
 * Process-wide holder for the host callback and the current class. The static helpers reach
 * com.evdanix.duia_offline.OfflineHelper by reflection, so there is no compile-time dependency on it.
 */
public class OfflineManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OfflineManager instance = null;
    private OfflineCallback callBack;
    private ClassInfo classInfo;
    /**
     * Starts false on every new instance, including the one created after destroy.
     */
    private boolean isSpecialClass = false;

    /**
     * Class info and callback are read and written on this object, so a kept reference
     * stays usable after destroy().
     */
    public ClassInfo getClassInfo() {
        return this.classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public boolean isSpecialClass() {
        return isSpecialClass;
    }

    public void setSpecialClass(boolean specialClass) {
        isSpecialClass = specialClass;
    }


    public OfflineCallback getCallBack() {
        return this.callBack;
    }

    public void setCallBack(OfflineCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private OfflineManager() {
    }

    public static OfflineManager getInstance() {
        if (instance == null) {
            synchronized (OfflineManager.class) {
                if (instance == null) {
                    instance = new OfflineManager();
                }
            }
        }
        return instance;
    }


    /**
     * The class info and flag are left on this object; only the callback and the static reference
     * are cleared.
     */
    public void destroy() {
        if (callBack != null) {
            callBack = null;
        }
        instance = null;
    }

    public void init(OfflineCallback callBack) {
        setCallBack(callBack);
    }


    //跳转到下载列表
    public static void startOfflineCache() {
        //新下载
        ActivityJumpHelper.startActivity(61556, null);
    }

    public static void initDown() {
        try {
            Class<?> clazz = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method method = clazz.getMethod("initDown");
            // clazz is passed as the receiver, which Method.invoke ignores for a static method; a
            // non-static method would throw and be caught below.
            method.invoke(clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射initDown失败:"+e.getMessage());
        }
    }

    public static void downNetChange() {
        try {
            Class<?> clazz = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method method = clazz.getMethod("downNetChange");
            method.invoke(clazz);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射downNetChange失败:"+e.getMessage());
        }
    }

    public static void changeAllow234GDown(boolean allow234GDown) {
        try {
            Class<?> clazz = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            // The lookup uses the primitive boolean.class, so only a method taking a primitive
            // boolean matches, not one taking Boolean.
            Method method = clazz.getMethod("changeAllow234GDown", boolean.class);
            method.invoke(clazz,allow234GDown);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射changeAllow234GDown失败:"+e.getMessage());
        }
    }

    public static void changeAllowDownAuto(boolean allowDownAuto) {
        try {
            Class<?> clazz = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            // Same reflective pattern as changeAllow234GDown, looked up by name with a primitive
            // boolean parameter.
            Method method = clazz.getMethod("changeAllowDownAuto", boolean.class);
            method.invoke(clazz,allowDownAuto);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射changeAllowDownAuto失败:"+e.getMessage());
        }
    }

}
