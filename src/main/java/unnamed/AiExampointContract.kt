/*
 * Declares the callback through which a view receives the exam point list.
 */
package unnamed

import com.evdanix.qbank.bean.recite.AiExampointListVo

interface AiExampointContract {
    interface View : LoadingView {
        /**
         * 获取考点列表成功
         */
        fun getAiExampointListSuceess(t: AiExampointListVo?)
    }
}
