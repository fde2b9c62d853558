/*
 * Builds one Retrofit client per server, each with its own OkHttpClient, Gson conversion and
 * RxJava2 call adapter. Every service is created lazily on first access, so
 * QbankConfig.getNetServer() is read once per service at that moment; a later change of
 * environment does not reach a client already built. Java and Kotlin callers share the single
 * INSTANCE held by the companion.
 */
package com.evdanix.qbank.net

import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The question bank's Retrofit clients, one per server, built on first use for the environment that
 * QbankConfig.getNetServer() names.
 */
class ApiClientHolder private constructor() {

    val service: QbankService by lazy {
        create(host("http://tiku.api.test.edu-app.example/", "http://tiku.api.rd.edu-app.example/", "https://tiku.api.edu-app.example/"), QbankService::class.java)
    }

    val oldQbankService: OldQbankService by lazy {
        create(host("http://tkai.api.test.edu-app.example/", "http://tkai.api.rd.edu-app.example/", "https://tkai.api.edu-app.example/"), OldQbankService::class.java)
    }

    /**
     * JvmName makes Java see this getter as getKTService, the name ShareHelper calls; without it
     * the getter would be getKtService.
     */
    @get:JvmName("getKTService")
    val ktService: QbankKTService by lazy {
        create(host("http://ketang.api.test.eduapp.example/", "http://ketang.api.rd.eduapp.example/", "https://ketang.api.eduapp.example/"), QbankKTService::class.java)
    }

    /**
     * "test" and "rdtest" pick the first two hosts; any other value selects the release host.
     */
    private fun host(test: String, rd: String, release: String): String = when (QbankConfig.getNetServer()) {
        "test" -> test
        "rdtest" -> rd
        else -> release
    }

    /**
     * The interceptor runs on each request and reads QbankUserInfo.userId then, so a new user is
     * named on later calls without rebuilding the client.
     */
    private fun <S> create(baseUrl: String, type: Class<S>): S {
        // The server answers for the signed-in user, named in every request.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("userId", QbankUserInfo.userId.toString()).build())
            }
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(type)
    }

    companion object {
        @JvmField
        val INSTANCE = ApiClientHolder()

        val instance: ApiClientHolder
            get() = INSTANCE

        fun getService(): QbankService = INSTANCE.service

        /**
         * Renamed for the JVM because its getter would otherwise be getService, clashing with the
         * function above.
         */
        @get:JvmName("serviceOfInstance")
        val service: QbankService
            get() = INSTANCE.service
    }
}
