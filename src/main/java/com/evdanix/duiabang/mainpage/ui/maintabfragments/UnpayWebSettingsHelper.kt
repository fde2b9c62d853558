package com.evdanix.duiabang.mainpage.ui.maintabfragments

import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The settings of the points-exchange page's web view (unpay tab), with file access off as the app's other web
 * pages have it.
 */
object UnpayWebSettingsHelper {
    fun getWebSettings(webView: WebView?): WebSettings? {
        val settings = webView?.settings ?: return null
        settings.allowFileAccess = false
        return settings
    }
}
