package com.evdanix.duiba.duiabang_core.baseui

import android.app.Activity

/**
 * The "supportJs" object that WebViewUtilActivity gives its pages, bound to that activity.
 */
class WebViewJsInterface(val activity: Activity)
