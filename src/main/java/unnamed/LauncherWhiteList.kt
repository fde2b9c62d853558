/*
 * White-list entry that matches only the launcher activity, compared by fully qualified class
 * name.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils

class LauncherWhiteList : WhiteList {

    override fun match(activity: Activity): Boolean {
        return if (activity.javaClass.name != ActivityUtils.getLauncherActivity()) false else true
    }

    /**
     * All instances are equal, so a composite set keeps at most one of them.
     */
    override fun equals(other: Any?) = other is LauncherWhiteList

    override fun hashCode(): Int = LauncherWhiteList::class.java.hashCode()

}
