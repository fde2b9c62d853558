/*
 * Builds Retrofit FlashApi instances over one shared OkHttpClient, which is created lazily and
 * held in the companion object. Each make call first runs manualInitial if the client is null. It
 * then picks a base URL from AppInfoHelper.getEnvironment() and builds a fresh Retrofit with
 * RxJava2 call adapters and Gson conversion. The two make calls differ only in the set of hosts
 * they choose from. destroy drops the shared client, so the next make call builds a new one.
 */
package com.android.duia.flash.net

import com.evdanix.frame.AppInfoHelper
import com.evdanix.signature.RequestInspector
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class FlashHelper {
    companion object{
        /**
         * Shared by both request builders. It is null until the first make call or manualInitial,
         * and null again after destroy.
         */
        private var client: OkHttpClient? = null

        @JvmStatic
        fun destroy() {
            client = null
        }

        @JvmStatic
        fun makeOrderRequest(): FlashApi {
            if (client == null) {
                manualInitial()
            }
            // 根据运行环境选择接口地址
            val baseUrl = when (AppInfoHelper.getEnvironment()) {
                // Any environment value other than the two listed falls through to the https
                // production host.
                127474 -> "http://sku.test.edu-platform.example/"
                193010 -> "http://sku.rd.edu-platform.example/"
                else -> "https://sku.edu-platform.example/"
            }
            // A new Retrofit and FlashApi proxy is built on every call; only the OkHttpClient is
            // reused across calls.
            return Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client!!).baseUrl(baseUrl).build()
                    .create(FlashApi::class.java)
        }

        @JvmStatic
        fun makeRequest(): FlashApi {
            if (client == null) {
                manualInitial()
            }
            // 根据运行环境选择接口地址
            val baseUrl = when (AppInfoHelper.getEnvironment()) {
                127474 -> "http://unify.api.test.edu-platform.example/"
                193010 -> "http://unify.api.rd.edu-platform.example/"
                else -> "https://unify.api.edu-platform.example/"
            }
            return Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client!!).baseUrl(baseUrl).build()
                .create(FlashApi::class.java)
        }

        @JvmStatic
        fun manualInitial() {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            // RequestInspector is added before the logging interceptor, so the logger sees each
            // request after RequestInspector has handled it. callTimeout limits each whole call to
            // seven seconds.
            client = OkHttpClient.Builder().addInterceptor(
                RequestInspector()
            ).addInterceptor(httpLoggingInterceptor)
                .callTimeout(7, TimeUnit.SECONDS)
                .build()
        }

    }
}
