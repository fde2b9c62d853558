package com.evdanix.unique_id

import android.app.Application
import android.content.Context

/**
 * The application context for the id store, given once by UniqueIdManager.init.
 */
class AppContext private constructor() {

    fun init(application: Application) {
        context = application.applicationContext
    }

    companion object {
        private val instance = AppContext()
        private var context: Context? = null

        @JvmStatic
        fun getInstance(): AppContext = instance

        @JvmStatic
        fun context(): Context = context!!
    }
}
