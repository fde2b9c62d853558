/*
 * Holds one EverydayPriseHttpApi client, created lazily on first access through HttpServer with
 * the base URL from HttpUrlUtils.
 */
package com.evdanix.everydayprise.http

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils

class EveryDayPriseHttpServer {
    companion object {
        val everyDayPriseHttpApi by lazy {
            HttpServer.createBaseService(baseUrl = HttpUrlUtils.getBaseUrl(),
                service = EverydayPriseHttpApi::class.java)
        }
    }
}
