package com.evdanix.duiba.base_core.api.xlog

import android.util.Log

/**
 * The app log of the community part.
 */
object XlogApi {

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }
}
