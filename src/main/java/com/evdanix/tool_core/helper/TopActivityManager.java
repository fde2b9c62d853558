/*
 * Keeps a lazily created single instance that tracks three things: the most recently set
 * FragmentActivity through a weak reference, a flag that turns on once the home activity is seen,
 * and an activity count that callers raise and lower. distory drops the instance so the next
 * getInstance starts with all state reset.
 */
package com.evdanix.tool_core.helper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mars.xlog.Log;

import java.lang.ref.WeakReference;

public class TopActivityManager {
    private static TopActivityManager instance;
    private WeakReference<FragmentActivity> topActivityRef;
    private boolean hasMainActivity;
    private int activityCount;

    public boolean isHasMainActivity() {
        return hasMainActivity;
    }

    private TopActivityManager() {
    }

    public static TopActivityManager getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two racing
        // threads from each creating an instance.
        if (instance == null)
            synchronized (TopActivityManager.class) {
                if (instance == null)
                    instance = new TopActivityManager();
            }
        return instance;
    }

    public static void distory() {
        instance = null;
    }

    /**
     * 获取顶部activity
     */
    public FragmentActivity getTopActivity() {
        if (null != topActivityRef) {
            return topActivityRef.get();
        }
        return null;
    }

    /**
     * 设置顶部activity
     *
     * @param classNameHome 主页activity simpleName
     */
    public void setTopActivity(Activity activity, String classNameHome) {
        try {
            if (!hasMainActivity) {//没主页activity
                // Both the package name and the simple class name must match; nothing here sets
                // the flag back to false.
                if (activity.getPackageName().equals(AppHelper.context().getPackageName()) && activity.getClass().getSimpleName().equals(classNameHome)) {
                    hasMainActivity = true;
                }
            }
            // A plain Activity fails this cast and is only logged, keeping the previous top
            // activity.
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            topActivityRef = new WeakReference<>(fragmentActivity);
        } catch (Exception e) {
            Log.e("LG", "ActivityManager添加顶部activity出现转换错误" + e.getMessage());
        }
    }

    public int getActivityNum() {
        return activityCount;
    }

    /**
     * There is no lower bound, so a decrement without a matching increment makes the count
     * negative.
     */
    public void setActivityNum(boolean isUp) {
        if (isUp)
            activityCount++;
        else
            activityCount--;
    }
}
