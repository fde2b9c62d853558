/*
 * Retry action for the error overlay: it removes the overlay through the client's activity and
 * moves the failed WebView back one page, ignoring the type passed.
 */
package com.evdanix.duiabang.webivew

import android.webkit.WebView

import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum

/**
 * 自定义的屏幕替代页面的点击回调
 */
internal class WebViewErrorGoBack(private val errorClient: WebViewActivity.WebViewErrorClient,
                                  private val view: WebView?) : ((BaseSubstituteEnum) -> Unit) {
    override fun invoke(p1: BaseSubstituteEnum) {
        errorClient.activity.dismissEmpty()
        view?.goBack()
    }
}
