/*
 * View callbacks for posting a topic: one success/fail pair for loading categories, another for
 * sending the topic.
 */
package unnamed

import com.evdanix.duiba.duiabang_core.LoadingView
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates

interface SendTopicView2:LoadingView {
    /**
     * 获取分类成功
     */
    fun SuccessCate(cate: List<TopicCates>)

    /**
     * 获取分类失败
     */
    fun FailGetCate()


    /**
     * 发帖成功
     */
    fun SuccessSendTopic()

    /**
     * 发帖失败
     */
    fun FailSendTopic()
}
