package com.evdanix.duiba.base_core.kt.ext

import android.content.Context

/**
 * Property delegates: `var x by DelegatesExt.preference(context, key, default)` keeps x in the shared
 * preferences (see Preference).
 */
object DelegatesExt {

    fun <T> preference(context: Context, name: String, default: T) = Preference(context, name, default)
}
