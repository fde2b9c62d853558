/*
 * Callback given the AdBannerInfo of a clicked banner; returns a Boolean.
 */
package com.example.ad_banner

import unnamed.AdBannerInfo

interface ADBannerClickListener {
    fun onADClick(info: AdBannerInfo): Boolean
}
