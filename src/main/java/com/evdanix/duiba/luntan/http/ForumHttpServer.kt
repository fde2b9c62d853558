/*
 * Builds forum topic URLs and holds shared API services in a companion object, so callers use its
 * members without creating the class. Some URL builders join a base URL with the caller's values.
 * The Context-taking ones read the device id and add a login certificate as the query. Each API
 * service is created once, on first read, through HttpServer.createBaseService.
 */
package com.evdanix.duiba.luntan.http

import android.annotation.SuppressLint
import android.content.Context

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils

import unnamed.DeviceIdUtils
import unnamed.LoginCertificateUtils

class ForumHttpServer {

    companion object {
        private val talkingPath: String = "g-p/duiba/talking"

        val TOPOC_LIAO_YI_LIAO_URL_ACTION: String get() = talkingPath

        /**
         * The device id goes into the sig parameter: for topicId 5 and id "abc" the result is the
         * app base URL plus "g-p/duiba/talking?tid=5&sig=abc&forNewVersion=0".
         */
        fun getTopicDetailLiaoYiLiaoUrl(topicId: Long, diviceId: String): String {
            return (HttpUrlUtils.getBaseUrl_APP() + TOPOC_LIAO_YI_LIAO_URL_ACTION
                    + "?tid=${topicId}&sig=${diviceId}&forNewVersion=0")
        }

        @SuppressLint("MissingPermission")
        fun getTopicDetailSpicialWapUrl(context: Context, uid: Int, password: String, flag: Int, topicId: Long, source: Int): String {
            val decive = DeviceIdUtils.getDeviceId(context)
            // This method and the general variant below differ only in the number passed here, 36
            // versus 37.
            val result = LoginCertificateUtils.getLoginCertificatesTest(uid, password, flag, decive, 36, topicId, source)

            // The certificate result is used verbatim as the whole query string after "?".
            return StringBuffer().append(HttpUrlUtils.getDuiaBangNoLoginUrl()).append("?").append(result).toString()
        }

        /**
         * 获取帖子普通帖详情
         */
        @SuppressLint("MissingPermission")
        fun getTopicDetailGeneralWapUrl(context: Context, uid: Int, password: String, flag: Int, topicId: Long, source: Int): String {
            val decive = DeviceIdUtils.getDeviceId(context)
            val result = LoginCertificateUtils.getLoginCertificatesTest(uid, password, flag, decive, 37, topicId, source)

            return StringBuffer().append(HttpUrlUtils.getDuiaBangNoLoginUrl()).append("?").append(result).toString()
        }

        /**
         * This overload needs no Context because the caller supplies the device id. It builds a
         * share/topic URL on the general base URL, with os fixed to 2.
         */
        fun getTopicDetailSpicialWapUrl(topicId: Long, diviceId: String, gid: Int, isWeChat: Int, isShare: Int, appType: Int): String {

            return (HttpUrlUtils.getBaseUrl() + "share/topic/${topicId}?sig=${diviceId}&gid=${gid}" +
                    "&isWeChat=${isWeChat}&isShare=${isShare}&appType=${appType}&os=2")
        }

        fun getTopicDetailGeneralWapUrl(topicId: Long, diviceId: String, gid: Int, isWeChat: Int, isShare: Int, appType: Int): String {

            return (HttpUrlUtils.getBaseUrl() + "normal/topic/${topicId}?sig=${diviceId}&gid=${gid}" +
                    "&isWeChat=${isWeChat}&isShare=${isShare}&appType=${appType}&os=2")

        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
         * instance.
         */
        private val forumHttpApiLazy = lazy {
            HttpServer.createBaseService(HttpUrlUtils.getBaseUrl(), ForumHttpApi::class.java)
        }

        val forumHttpApi: ForumHttpApi get() = forumHttpApiLazy.value

        private val keTangHttpApiLazy = lazy {
            HttpServer.createBaseService(HttpUrlUtils.getKeTang(), KeTangHttpApi::class.java)
        }

        val keTangHttpApi: KeTangHttpApi get() = keTangHttpApiLazy.value

        private val forumSendTopicApiLazy = lazy {
            // This service gets the literal "ForumTopicSend" where the others pass a base URL,
            // plus the read timeout from HttpServer.getReadTimeSendTopic().
            HttpServer.createBaseService("ForumTopicSend", ForumTopicHttpApi::class.java, HttpServer.getReadTimeSendTopic())
        }

        val forumSendTopicApi: ForumTopicHttpApi get() = forumSendTopicApiLazy.value

        private val textAreaHttpApiLazy = lazy {
            HttpServer.createBaseService(HttpUrlUtils.getBaseUrl(), BangHttpApi::class.java)
        }

        val textAreaHttpApi: BangHttpApi get() = textAreaHttpApiLazy.value
    }
}
