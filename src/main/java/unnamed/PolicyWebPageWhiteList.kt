/*
 * Matches NormalWebViewActivity only when its url extra contains one of three document keywords;
 * every other activity and any missing or empty url give false.
 */
package unnamed

import android.app.Activity
import com.evdanix.tool_core.waplogin.NormalWebViewActivity

class PolicyWebPageWhiteList : WhiteList {

    override fun match(activity: Activity): Boolean {
        // Exact class-name comparison, so subclasses of NormalWebViewActivity do not match.
        if (activity.javaClass.name != NormalWebViewActivity::class.java.name) return false
        val url = activity.intent.getStringExtra("url")
        return when {
            url.isNullOrEmpty() -> false
            // Checks are case-sensitive: for example, a url containing Policy with a capital P
            // falls through to false.
            url.contains("policy") -> true
            url.contains("userAgreement") -> true
            url.contains("specification") -> true
            else -> false
        }
    }

    override fun equals(other: Any?) = other is PolicyWebPageWhiteList

    override fun hashCode(): Int = PolicyWebPageWhiteList::class.java.hashCode()

}
