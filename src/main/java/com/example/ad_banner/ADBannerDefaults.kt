/*
 * Mutable defaults, read only when an ADBannerParam is constructed using them.
 */
package com.example.ad_banner

import com.example.welcome_banner.R

object ADBannerDefaults {
    var DEFAULT_PLACEHOLDER: Int = R.drawable.ad_banner_placeholder
    var DEFAULT_PAGE_LIMITS: Int = Int.MAX_VALUE
}
