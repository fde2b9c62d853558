/*
 * Listener with separate callbacks for when a banner is shown and hidden.
 */
package com.example.ad_banner

interface ADBannerVisibilityListener {
    fun onADShow()
    fun onADHide()
}
