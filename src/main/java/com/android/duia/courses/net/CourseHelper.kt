package com.android.duia.courses.net

import com.evdanix.tool_core.helper.EnvironmentUrls
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the course tabs' Retrofit service: made when the course host shows (manualInitial) or on first use,
 * dropped when the host goes (destroy), so a changed API environment is picked up the next time.
 */
object CourseHelper {
    private var api: CourseApi? = null

    @JvmStatic
    fun manualInitial() {
        if (api == null) {
            val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
            api = Retrofit.Builder()
                .baseUrl(EnvironmentUrls.apiURL())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CourseApi::class.java)
        }
    }

    @JvmStatic
    fun makeRequest(): CourseApi {
        manualInitial()
        return api!!
    }

    @JvmStatic
    fun destroy() {
        api = null
    }
}
