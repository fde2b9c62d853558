package com.evdanix.duiba.base_core.webview.promotion

/**
 * What a promotion page hands over to be shared (as JSON): title, description, link and icon.
 */
class WebShareInfo {
    var title: String? = null
    var description: String? = null
    var link: String? = null
    var icon: String? = null
}
