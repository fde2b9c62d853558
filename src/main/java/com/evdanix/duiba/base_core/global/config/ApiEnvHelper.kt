/*
 * Holds the selected server environment, with static getters for Java callers.
 */
package com.evdanix.duiba.base_core.global.config

/**
 * The server environment the app talks to: "release", "rdtest" or "test".
 */
object ApiEnvHelper {

    @JvmField
    val API_ENVRIONMENT_RELEASE: String = "release"

    @JvmField
    val API_ENVRIONMENT_RDTEST: String = "rdtest"

    @JvmField
    val API_ENVRIONMENT_TEST: String = "test"

    /**
     * Writable and release by default; HttpUrlUtils maps rdtest and test to their servers and any
     * other value to release.
     */
    @JvmField
    var API_ENV: String = API_ENVRIONMENT_RELEASE

    @JvmStatic
    fun getAPI_ENV(): String = API_ENV

    @JvmStatic
    fun getAPI_ENVRIONMENT_RELEASE(): String = API_ENVRIONMENT_RELEASE

    @JvmStatic
    fun getAPI_ENVRIONMENT_RDTEST(): String = API_ENVRIONMENT_RDTEST

    @JvmStatic
    fun getAPI_ENVRIONMENT_TEST(): String = API_ENVRIONMENT_TEST
}
