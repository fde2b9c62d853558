/*
 * Keeps a process-wide stack of activities that callers push when created and later finish one at
 * a time, by exact class, the newest one, or all at once. Every member is static and shares one
 * java.util.Stack, so the newest activity is the last element.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理类
 */

public class ActivityStack{


    /**
     * Activity栈
     */
    private static Stack<Activity> activityStack = new Stack<>();

    /**
     * 添加Activity到栈
     */
    public static void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 当前Activity
     */
    public static Activity currentActivity() {
        // Throws NoSuchElementException when the stack is empty, and leaves the activity on the
        // stack.
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity
     */
    public static void finishCurrentActivity() {
        // Pops the newest activity and finishes it; on an empty stack pop throws
        // EmptyStackException.
        activityStack.pop().finish();
    }

    /**
     * 结束Activity
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes only the first matching entry; the isFinishing check keeps an activity that
            // is already closing from being finished twice.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束Activity
     */
    public static void finishActivity(Class<?> clazz) {
        // 遍历副本，避免遍历时从栈中移除元素
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Matches the exact runtime class, so subclasses of clazz are left running.
            if (activity.getClass().equals(clazz)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing after the loop keeps the stack unchanged while it is being iterated.
        activityStack.clear();
    }

}
