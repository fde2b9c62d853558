package com.evdanix.duiba.base_core.global.config

/**
 * The app type that the back end knows this app by (25, as AppInfoHolder reports it).
 */
object AppTypeHelper {

    @JvmField
    var APP_TYPE: Int = 25

    @JvmStatic
    fun getAPP_TYPE(): Int = APP_TYPE
}
