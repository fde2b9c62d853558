package com.evdanix.duiba.base_core.http

/**
 * Where the Alipay payment notice of each API environment goes (the path is appended by the caller).
 */
object Constants {
    const val ZFB_NOTIFY_TEST = "http://pay.api.test.eduapp.example/"
    const val ZFB_NOTIFY_RDTEST = "http://pay.api.rd.eduapp.example/"
    const val ZFB_NOTIFY_RELEASE = "https://pay.api.eduapp.example/"
}
