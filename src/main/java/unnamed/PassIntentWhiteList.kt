/*
 * Matches an activity when PrivacyGuide.checkPassIntent accepts the intent it was started with.
 */
package unnamed

import android.app.Activity
import com.evdanix.privacyguide.PrivacyGuide

class PassIntentWhiteList : WhiteList {

    override fun match(activity: Activity): Boolean {
        return PrivacyGuide.checkPassIntent(activity.intent)
    }

    /**
     * Instances compare equal, so a composite set holds at most one of them.
     */
    override fun equals(other: Any?) = other is PassIntentWhiteList

    override fun hashCode(): Int = PassIntentWhiteList::class.java.hashCode()
}
