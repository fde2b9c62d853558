/*
 * Carries a new customer-service message count and persists it: each construction logs the number,
 * writes it to a preference keyed by the current SKU, then reads it back into mNewMessageCount.
 */
package com.evdanix.duiba.base_core.eventbus

import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.tencent.mars.xlog.Log

/*
 * 客服新消息事件
 * */

class CustomerServiceNewMessageEvent(newMessageNum: Int) {
    
    val mNewMessageCount: Int

    init {
        Log.d("CustomerServiceNewMessageEvent", "客服来新消息了，newMessageNum = $newMessageNum")
        NEW_NESSAGE_COUNT = newMessageNum
        mNewMessageCount = NEW_NESSAGE_COUNT
    }

    companion object {
        var NEW_NESSAGE_COUNT: Int by DelegatesExt.preference(ApplicationHelper.mAppContext, "customer_service_new_message_count_${SkuHelper.SKU_ID_CURRENT}", 0)
    }
}
