package com.evdanix.duiba.base_core.http

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import java.net.URLEncoder

/**
 * The server addresses of the community (forum) part, per ApiEnvHelper.API_ENV.
 */
class HttpUrlUtils {

    companion object {

        /** Page a web view shows when its address can't be loaded. */
        const val WEB_VIEW_FAILURE_URL = "about:blank"

        private fun byEnv(release: String, rdtest: String, test: String): String = when (ApiEnvHelper.API_ENV) {
            ApiEnvHelper.API_ENVRIONMENT_RDTEST -> rdtest
            ApiEnvHelper.API_ENVRIONMENT_TEST -> test
            else -> release
        }

        /** The community API ("duiba/...", "label/...", "practice/..."). */
        val baseUrl: String
            @JvmName("baseUrlValue") get() = byEnv("https://bang.api.eduapp.example/duibaApp/",
                    "http://bang.api.rd.eduapp.example/duibaApp/", "http://bang.api.so.eduapp.example/duibaApp/")

        @JvmStatic
        fun getBaseUrl(): String = baseUrl

        /** The community's web pages ("g-p/duiba/..."). */
        val baseUrl_APP: String
            @JvmName("baseUrlAppValue") get() = byEnv("https://bang.api.eduapp.example/",
                    "http://bang.api.rd.eduapp.example/", "http://bang.api.so.eduapp.example/")

        @JvmStatic
        fun getBaseUrl_APP(): String = baseUrl_APP

        /** The course server; callers append paths that start with "/". */
        val keTang: String
            @JvmName("keTangValue") get() = byEnv("https://ketang.api.eduapp.example",
                    "http://ketang.api.rd.eduapp.example", "http://ketang.api.test.eduapp.example")

        @JvmStatic
        fun getKeTang(): String = keTang

        /** The community page that logs the user in from the certificate in its query. */
        val duiaBangNoLoginUrl: String
            @JvmName("duiaBangNoLoginUrlValue") get() = baseUrl_APP + "g-p/duiba/noLogin"

        @JvmStatic
        fun getDuiaBangNoLoginUrl(): String = duiaBangNoLoginUrl

        /** The single sign-on page that logs the user in from the certificate in its query. */
        val duiaNoLoginUrl: String
            @JvmName("duiaNoLoginUrlValue") get() = byEnv("https://sso.eduapp.example/",
                    "http://sso.rd.eduapp.example/", "http://sso.test.eduapp.example/") + "wap/noLogin"

        /** The community server itself (notes, cookies). */
        @JvmStatic
        fun getDuiaBangBaseServerUrl(): String = baseUrl_APP

        /** The app platform server ("duiaApp/..."). */
        @JvmStatic
        fun getDuiaUrl(): String = byEnv("https://api.eduapp.example/", "http://api.rd.eduapp.example/",
                "http://api.test.eduapp.example/")

        /** The picture server. */
        @JvmStatic
        fun getTuBaseUrl(): String = byEnv("https://tu.eduapp.example/", "http://tu.rd.eduapp.example/",
                "http://tu.test.eduapp.example/")

        /** A picture path as the server sends it, made a full address on the picture server. */
        @JvmStatic
        fun checkTuUrlIsCompleteAlsoCompletion(url: String?): String {
            if (url.isNullOrEmpty()) return ""
            if (url.startsWith("http://") || url.startsWith("https://")) return url
            return getTuBaseUrl() + url.trimStart('/')
        }

        /** An address without a scheme gets "https://". */
        @JvmStatic
        fun checkStartHttpUrl(url: String): String =
                if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"

        /** An address with its non-ASCII characters (Chinese words in a link) percent-encoded. */
        @JvmStatic
        fun replaceChineseDecode(url: String?): String {
            val sb = StringBuilder()
            for (c in url ?: "") {
                if (c.code < 0x80) sb.append(c) else sb.append(URLEncoder.encode(c.toString(), "UTF-8"))
            }
            return sb.toString()
        }
    }
}
