package com.evdanix.duiba.base_core.global.config

/**
 * The build level of the installed APK; statistics run in debug mode on any level but release.
 */
object ApkLevelHelper {

    @JvmField
    val APK_LEVEL_RELEASE: Int = 1

    @JvmField
    val APK_LEVEL_DEBUG: Int = 0

    @JvmField
    var APK_LEVEL: Int = APK_LEVEL_RELEASE

    @JvmStatic
    fun getAPK_LEVEL(): Int = APK_LEVEL

    @JvmStatic
    fun getAPK_LEVEL_RELEASE(): Int = APK_LEVEL_RELEASE
}
