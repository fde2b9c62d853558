/*
 * Declares the view callbacks for the collected list: one for a result, which may be null, and one
 * for failure.
 */
package unnamed

import com.evdanix.qbank.bean.recite.AiCollectListVo

interface ReciteCollectContract {
    interface View2 : LoadingView {
        /**
         * 获取收藏列表成功
         */
        fun getCollectSuccess(t: AiCollectListVo?)

        /**
         * 获取收藏列表失败
         */
        fun getCollectFail()
    }
}
