/*
 * Holds the forum module's Retrofit services as lazily created singletons and builds the web links
 * used to open topics. Each service is created on first access through
 * HttpServer.createBaseService with its own base, the send-topic one also being passed
 * HttpServer.readTimeSendTopic. The link builders either append a login credential query to the
 * no-login page or concatenate the topic id, device signature and flags onto a base URL.
 */
package com.evdanix.duiba.luntan.http

import android.content.Context
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import unnamed.KeyboardStateUtil
import unnamed.LoginCertificateUtils

class LuntanApiHolder {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first access still creates each service
     * once. forumSendTopicApi is given the string ForumTopicSend where the others get a URL from
     * HttpUrlUtils.
     */
    companion object {
        /**
         * 论坛列表的api
         */
        val forumHttpApi by lazy { HttpServer.createBaseService(HttpUrlUtils.getBaseUrl(), TopicListHttpConstants ::class.java)}

        /**
         * 课堂接口
         */
        val keTangHttpApi by lazy { HttpServer.createBaseService(HttpUrlUtils.keTang, KeTangHttpApi::class.java)}

        /**
         * 发送话题的Api
         */
        val forumSendTopicApi by lazy { HttpServer.createBaseService("ForumTopicSend", ForumSendTopicApi::class.java,HttpServer.readTimeSendTopic)}

        /**
         * 有关于课程文本
         */
        val textAreaHttpApi by lazy { HttpServer.createBaseService(HttpUrlUtils.getBaseUrl(), LunTanApi::class.java)}

        /** The services above, as the callers written in the getter form ask for them. */
        @JvmName("forumHttpApiOf")
        fun getForumHttpApi(): TopicListHttpConstants = forumHttpApi

        /**
         * JvmName is needed because the property keTangHttpApi already compiles to a JVM getter
         * named getKeTangHttpApi, and without the rename the two signatures would clash.
         */
        @JvmName("keTangHttpApiOf")
        fun getKeTangHttpApi(): KeTangHttpApi = keTangHttpApi

        @JvmName("textAreaHttpApiOf")
        fun getTextAreaHttpApi(): LunTanApi = textAreaHttpApi
        /**
         * wap 普通话题详情链接  没有用户信息要登录
         */
        fun getTopicDetailGeneralWapUrl(context: Context, userId: Int, password: String, appType: Int, topicId: Long, groupId: Int): String {
            val deviceId = KeyboardStateUtil.getDeviceId(context)
            val sb = StringBuffer()
            // The two credential-based builders differ only in the constant passed to
            // getLoginCertificatesTest, 37 here and 36 in the special variant; the result is the
            // no-login URL, a question mark, then whatever query string that call returns.
            val topicDetailGeneralUrl = sb.append(HttpUrlUtils.duiaBangNoLoginUrl)
                    .append("?")
                    .append(LoginCertificateUtils.getLoginCertificatesTest(userId, password, appType, deviceId, 37, topicId, groupId))
                    .toString()
            return topicDetailGeneralUrl
        }

        /**
         * wap 精华话题详情链接  没有用户信息要登录
         */
        fun getTopicDetailSpicialWapUrl(context: Context, userId: Int, password: String, appType: Int, topicId: Long, groupId: Int): String {
            val deviceId = KeyboardStateUtil.getDeviceId(context)
            val sb = StringBuffer()
            val topicDetailSpicialUrl = sb.append(HttpUrlUtils.duiaBangNoLoginUrl)
                    .append("?")
                    .append(LoginCertificateUtils.getLoginCertificatesTest(userId, password, appType, deviceId, 36, topicId, groupId))
                    .toString()
            return topicDetailSpicialUrl
        }

        /**
         * wap 普通话题详情链接
         */
        fun getTopicDetailGeneralWapUrl(topicId: Long, diviceId: String, groupId: Int, isWechat: Int, isShare: Int, appType: Int): String {
            // Values are appended as given, so diviceId must already be query-safe. Example:
            // topicId 12, diviceId d1, groupId 3, isWechat 0, isShare 1 and appType 2 give the
            // base URL plus normal/topic/12?sig=d1&gid=3&isWeChat=0&isShare=1&appType=2&os=2.
            return HttpUrlUtils.getBaseUrl() + "normal/topic/" + topicId+"?sig=" + diviceId + "&gid=" + groupId + "&isWeChat=" + isWechat + "&isShare=" + isShare + "&appType=" + appType + "&os=2"
        }


        /**
         * wap 精华话题详情链接
         * @param groupId 课程组Id
         */
        fun getTopicDetailSpicialWapUrl(topicId: Long, diviceId: String, groupId: Int, isWechat: Int, isShare: Int, appType: Int): String {
            // Same query as the general link; only the path segment changes to share/topic.
            return HttpUrlUtils.getBaseUrl() + "share/topic/" + topicId + "?sig=" + diviceId + "&gid=" + groupId + "&isWeChat=" + isWechat + "&isShare=" + isShare + "&appType=" + appType + "&os=2"
        }

        /**
         * 话题来源于聊一聊链接
         */
        var TOPOC_LIAO_YI_LIAO_URL_ACTION = "g-p/duiba/talking"
            /**
             * The setter is private and nothing in the companion reassigns it, so
             * getTopicDetailLiaoYiLiaoUrl always uses this path.
             */
            private set

        /**
         * 话题来源于聊一聊链接
         *
         * @param topicId  话题id
         */
        fun getTopicDetailLiaoYiLiaoUrl(topicId: Long, diviceId: String): String {
            // Uses the APP base URL rather than getBaseUrl; topicId 5 with diviceId d1 gives that
            // base plus g-p/duiba/talking?tid=5&sig=d1&forNewVersion=0.
            return HttpUrlUtils.getBaseUrl_APP() + TOPOC_LIAO_YI_LIAO_URL_ACTION + "?tid=" + topicId + "&sig=" + diviceId + "&forNewVersion=0"
        }
    }
}
