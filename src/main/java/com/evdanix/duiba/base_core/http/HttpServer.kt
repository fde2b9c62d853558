package com.evdanix.duiba.base_core.http

import com.evdanix.duiba.base_core.http.cache.HttpCacheInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the Retrofit services of the community part. Every answer with state 0 goes through
 * HttpCacheInterceptor, so HttpCacheHelper can give it back when the network fails.
 */
object HttpServer {

    /** Page length that asks for the whole list at once. */
    const val NO_PAGING_IS_REQUIRED_SIZE = -1

    /** Read timeout in seconds of the requests that send a post (with its pictures and voice). */
    @JvmField
    val readTimeSendTopic: Long = 60L

    private const val DEFAULT_READ_TIME = 15L

    /** The base address the forum's post and reply uploads give: the community API. */
    const val FORUM_TOPIC_SEND = "ForumTopicSend"

    @JvmStatic
    fun getReadTimeSendTopic(): Long = readTimeSendTopic

    @JvmStatic
    @JvmOverloads
    fun <T> createBaseService(baseUrl: String, service: Class<T>, readTime: Long = DEFAULT_READ_TIME): T {
        val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .addInterceptor(HttpCacheInterceptor())
                .build()
        return Retrofit.Builder()
                .baseUrl(if (baseUrl == FORUM_TOPIC_SEND) HttpUrlUtils.getBaseUrl() else baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service)
    }
}
