/*
 * Builds the EverydayPriseHttpApi service against the base URL on the first call to
 * getEveryDayPriseHttpApi, and returns that same instance on every later call.
 */
package com.evdanix.everydayprise.http

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils

class EverydayPriseHttp {

    companion object {
        private val apiLazy = lazy {
            HttpServer.createBaseService(HttpUrlUtils.getBaseUrl(), EverydayPriseHttpApi::class.java)
        }

        fun getEveryDayPriseHttpApi(): EverydayPriseHttpApi {
            return apiLazy.value
        }
    }

}
