/*
 * Callback given an AdBannerInfo so CRM parameters can be added to its data.
 */
package com.example.ad_banner

import unnamed.AdBannerInfo

interface ADBannerCrmListener {
    fun addCrmParamsToData(info: AdBannerInfo)
}
