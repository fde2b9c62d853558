/*
 * Extracts a topic id from a link and tells special-topic links apart. urlIsTopicLink decodes the
 * URL and picks a candidate id string by one of three rules. It accepts that string only if it is
 * numeric and the URL carries a known topic marker, and otherwise returns -1.
 * topicUrlIsSpecialTopicLink only checks for the share/topic/ marker.
 */
package unnamed

import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.isNumber
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.tencent.mars.xlog.Log

/**
 * @class descripe:  解析帖子链接工具类
 */
class TopicLinkUtil {

    /**
     * @param link  要解析的  链接url地址
     * @return 帖子id, 不是帖子链接时返回 -1
     */
    fun urlIsTopicLink(link: String?): Long {
        var behindLastquestionMarkStr: String
        val topicStr: String = "tid="
        val topicLinkSign: String = "/duibaGroupTopic/portal/"
        val topicLinkEnd: String = "?"
        val topicLinkEndAnd: String = "&"

        val simpleTopicLinkSign: String = "normal/topic/"
        val specialTopicLinkSign: String = "share/topic/"
        val topicLinkFromYiliao: String = LuntanApiHolder.TOPOC_LIAO_YI_LIAO_URL_ACTION;

        // Every check below runs on the decoded form, not on the raw link.
        val topicUrl: String = HttpUrlUtils.replaceChineseDecode(link)
        // 如果链接 是 帖子链接
        if (topicUrl.contains(topicStr)) {
            // Takes the text after the last tid= and cuts it at the first &, e.g. a?tid=123&x=1
            // gives 123.
            val tidSplit: List<String> = topicUrl.split(topicStr)
            val val1 = tidSplit.get(tidSplit.size - 1)

            if (val1.contains(topicLinkEndAnd)) {
                val indexOfLinkEnd = val1.indexOf(topicLinkEndAnd)
                behindLastquestionMarkStr = val1.substring(0, indexOfLinkEnd)
            } else {
                behindLastquestionMarkStr = val1
            }
        } else if (topicUrl.contains(topicLinkSign)) {
            // Portal links carry the id as the last path segment, e.g. /duibaGroupTopic/portal/456
            // gives 456.
            val slashSplit: List<String> = topicUrl.split("/")
            behindLastquestionMarkStr = slashSplit.get(slashSplit.size - 1)
        } else {
            // Any other link: last path segment, then the part before the first ?, e.g.
            // share/topic/789?from=a gives 789.
            val slashSplit: List<String> = topicUrl.split("/")
            if (null == slashSplit || slashSplit.size == 0) {
                Log.e(TAG, "urlIsTopicLink() null == slashSplit || slashSplit.size == 0 , 故不是帖子链接")
                return -1L
            }
            val behindLastSlashStr = slashSplit.get(slashSplit.size - 1) // getPostDetail ? tid=257275

            val questionMarkSplit: List<String> = behindLastSlashStr.split(topicLinkEnd)
            if (null == questionMarkSplit || questionMarkSplit.size == 0) {
                Log.e(TAG, "urlIsTopicLink() null == questionMarkSplit || questionMarkSplit.size == 0 ,故不是帖子链接")
                return -1L
            }
            Log.e(TAG, "urlIsTopicLink() behindlastSlashStr = " + behindLastSlashStr)
            behindLastquestionMarkStr = questionMarkSplit.get(0) // 257275
        }

        Log.e(TAG, "urlIsTopicLink() behindLastquestionMarkStr = " + behindLastquestionMarkStr)
        // A numeric tid= value is not enough: the URL must also contain one of the four markers,
        // so x?tid=5 with no marker still returns -1.
        val isFind: Boolean = (behindLastquestionMarkStr.isNumber()//判断是不是数字
                && (topicUrl.contains(simpleTopicLinkSign)//普通帖子链接
                || topicUrl.contains(specialTopicLinkSign)//特殊帖子链接
                || topicUrl.contains(topicLinkFromYiliao)//聊一聊的帖子链接
                || topicUrl.contains(topicLinkSign)))

        if (isFind) {
            return behindLastquestionMarkStr.toLongNoException()
        } else {
            return -1L
        }
    }

    /**
     * @param topicUrl
     * @return  是否是 特殊帖子链接
     */
    fun topicUrlIsSpecialTopicLink(topicUrl: String?): Boolean {
        // Same marker as specialTopicLinkSign in urlIsTopicLink; a null URL yields false instead
        // of throwing.
        return null != topicUrl && topicUrl.contains("share/topic/")
    }


    companion object {
        /**
         * Log tag for the Log.e calls in urlIsTopicLink.
         */
        private val TAG: String = "TopicLinkUtil"
    }
}
