/*
 * Supplies the default white lists and the default privacy state getter; each getter builds new
 * instances on every access rather than keeping one.
 */
package com.evdanix.privacyguide

import unnamed.DefaultPrivacyStateGetter
import unnamed.LauncherWhiteList
import unnamed.PassIntentWhiteList
import unnamed.PolicyWebPageWhiteList
import unnamed.PrivacyStateGetter
import unnamed.WhiteList

/**
 * @Description 默认类
 */
object PrivacyDefaults {

    val defWhiteList: List<WhiteList>
        get() = listOf(LauncherWhiteList(), PolicyWebPageWhiteList(), PassIntentWhiteList())

    val defPrivacyStateGetter: PrivacyStateGetter
        get() = DefaultPrivacyStateGetter()

}
