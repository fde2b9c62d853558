/*
 * Predicate deciding whether an activity may stay open while privacy is still pending.
 */
package unnamed

import android.app.Activity

interface WhiteList {
    fun match(activity: Activity): Boolean
}
