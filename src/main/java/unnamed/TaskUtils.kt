/*
 * Inspects up to 100 running tasks via ActivityManager.getRunningTasks to check for a package's
 * task or to bring the app's task forward. It also reads the app's versionName.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

object TaskUtils {

    /**
     * Returns true at the first task whose package equals pkg and whose top activity class does
     * not contain exceptActivityName. The test is a substring match, so "Main" excludes both
     * "MainActivity" and "MainSettingActivity". An empty exceptActivityName matches every class,
     * so the result is then always false.
     */
    fun exceptActivityIsHasActivityRun(
            context: Context, pkg: String,
            exceptActivityName: String): Boolean {

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningTasks = activityManager.getRunningTasks(100)
        if (runningTasks != null && runningTasks.size > 0) {
            for (runningTaskInfo in runningTasks) {
                val packName = runningTaskInfo.topActivity.packageName
                val className = runningTaskInfo.topActivity.className
                // 不包含对应的activity
                if (!className.contains(exceptActivityName)) {
                    if (TextUtils.equals(packName, pkg)) {
                        return true
                    }
                }

            }
        }

        return false
    }

    /**
     * activity由推入后台切换到前台运行
     */

    fun activityBacgroudSwitchForeground(context: Context) {

        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val taskList = am.getRunningTasks(100)
        if (taskList != null && taskList.size > 0) {
            for (runningTaskInfo in taskList) {
                val packName = runningTaskInfo.topActivity.packageName
                if (TextUtils.equals(packName, context.packageName)) {
                    // Only the first matching task is moved; moveTaskToFront requires the
                    // REORDER_TASKS permission.
                    am.moveTaskToFront(runningTaskInfo.id, 0)
                    return
                }
            }
        }

    }


    fun getVersionName(context: Context): String {
        val packageManager = context.packageManager
        var packInfo: PackageInfo? = null
        try {
            packInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // An empty string is returned when the package info cannot be found.
        return if (packInfo != null) packInfo.versionName else ""
    }
}
