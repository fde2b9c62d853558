/*
 * Fluent builder that gathers white lists, the privacy state getter and the init caller into one
 * PrivacyConfig. White lists accumulate in a CompositeWhiteList, and build appends
 * PrivacyDefaults.defWhiteList unless that was disabled before attaching the composite to the
 * config.
 */
package unnamed

import android.app.Activity
import com.evdanix.privacyguide.PrivacyDefaults

class PrivacyConfigBuilder {

    private val config = PrivacyConfig()

    private var defWhiteListEnabled = true

    private val whiteList = CompositeWhiteList()

    fun setDefWhiteListEnable(flag: Boolean) = apply {
        defWhiteListEnabled = flag
    }

    fun addWhiteList(whiteList: WhiteList) = apply {
        this.whiteList.addList(whiteList)
    }

    fun addWhiteList(whiteLists: List<WhiteList>) = apply {
        whiteList.addLists(whiteLists)
    }

    /**
     * SelectorWhiteList keeps identity equality, so each call adds a new entry even for the same
     * lambda.
     */
    fun addWhiteList(selector: (activity: Activity) -> Boolean) = apply {
        whiteList.addList(SelectorWhiteList(selector))
    }

    fun setPrivacyStateGetter(stateGetter: PrivacyStateGetter) = apply {
        config.privacyStateGetter = stateGetter
    }

    fun setInitCaller(initCaller: AppLikeInitCaller) = apply {
        config.mInitCaller = initCaller
    }

    /**
     * Repeated calls return the same config object and append the defaults again when they are
     * enabled.
     */
    fun build(): PrivacyConfig {
        if (defWhiteListEnabled) {
            whiteList.addLists(PrivacyDefaults.defWhiteList)
        }
        config.mWhiteList = whiteList
        return config
    }

}
