package com.evdanix.tool_core.utils

import com.tencent.mars.xlog.Log

/**
 * Error lines of the shared modules, written through the app's log.
 */
class LogUtils {
    companion object {
        private const val TAG = "DUIA"

        @JvmStatic
        fun e(msg: String?) {
            Log.e(TAG, msg ?: "null")
        }

        @JvmStatic
        fun e(tag: String?, msg: String?) {
            Log.e(tag ?: TAG, msg ?: "null")
        }
    }

    object TagLog {
        @JvmStatic
        fun e(tag: String?, msg: String?) {
            Log.e(tag ?: TAG, msg ?: "null")
        }
    }
}
