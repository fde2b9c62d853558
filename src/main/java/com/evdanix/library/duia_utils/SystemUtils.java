/*
 * Reads facts about this app and the running system through a Context: the device id through
 * AppInfoHelper, version and label from the PackageManager, and task and process lists from the
 * ActivityManager. Each query falls back to false, 0 or empty text when a system service, a list
 * or the package info is missing, instead of throwing. The foreground switcher either moves an
 * existing task of this package to the front or starts the launch intent in a new task. All
 * methods are static and keep no state, so they can be called in any order.
 */
package com.evdanix.library.duia_utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evdanix.frame.AppInfoHelper;

import java.util.List;

/**
 * App and process facts: device id, version, whether the app or a screen is in front.
 */
public class SystemUtils {

    /** The device id of this install. */
    public static String getDeviceId() {
        return AppInfoHelper.getDeviceId();
    }

    /**
     * Takes a Context for callers that have one but does not use it; the result is the same as
     * getDeviceId().
     */
    public static String getDeviceId(Context context) {
        return getDeviceId();
    }

    /**
     * Shared lookup for the two version methods: this package's PackageInfo with no extra flags,
     * or null when the package manager reports the name unknown, which the callers turn into 0 or
     * empty text.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // getApplicationLabel gives a CharSequence; String.valueOf turns it into a String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** True while one of this app's processes is in the foreground. */
    public static boolean appIsQianTai(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both end in false rather than an
        // exception.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The process name must equal the package name exactly, so a secondary process whose
            // name adds a suffix such as ":remote" to the package does not count.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** True while the package has a task (the app is still open). */
    public static boolean appIsOpen(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks through at most 100 tasks; a package whose task lies further down is reported as
        // not open.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(100);
        if (tasks == null) return false;
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Ownership is decided by the base activity, so a task started by another app that
            // only contains this package's screen is not counted.
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** True when the screen of that class is on top of the app's task. */
    public static boolean isTopActivity(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task, the one on top, is checked, and the class name must match the fully
        // qualified name exactly.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) return false;
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    /** Brings the app's task from the background to the front. */
    public static void activityBacgroudSwitchForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                // A task counts as this app's when its top activity belongs to this package; the
                // first such task is brought forward and the method returns.
                if (task.topActivity != null && context.getPackageName().equals(task.topActivity.getPackageName())) {
                    // MOVE_TASK_WITH_HOME puts the home screen behind the task, so backing out of
                    // it lands on home.
                    am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    return;
                }
            }
        }
        // Reached when no task of this package was found: the launcher intent starts the app
        // afresh, and NEW_TASK is added because the context need not be an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
