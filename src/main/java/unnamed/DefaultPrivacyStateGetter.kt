/*
 * Asks for the privacy flow whenever ClassPreferences.getPriacyGuideShow returns false.
 */
package unnamed

import com.evdanix.tool_core.helper.ClassPreferences

class DefaultPrivacyStateGetter : PrivacyStateGetter {
    override fun shouldToPrivacy(): Boolean {
        return !ClassPreferences.getPriacyGuideShow()
    }
}
