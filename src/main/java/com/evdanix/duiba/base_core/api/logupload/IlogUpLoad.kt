package com.evdanix.duiba.base_core.api.logupload

import android.content.Context

/**
 * Sets up the log upload for the app.
 */
interface IlogUpLoad {
    fun init(context: Context)
}
