/*
 * Decides whether the 小能 message prompt should show. It keeps the month-day of the last decision
 * under `timekey`, accessed through a `DelegatesExt.preference` delegate. Every branch except the
 * same-day, no-message one records today.
 */
package unnamed

import android.content.Context

import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt

class XnMessageChecker {
    /**
     * 是否需要显示小能消息
     * @param messageNum 新的消息数量
     */
    fun isneedShowXnMessage(context: Context,messageNum: Int,timekey:String): Boolean {
        var needshow=true;
        // Reads and assignments of `lastday` go through the delegate keyed by `timekey`; the
        // default marks a day never recorded.
        var lastday by DelegatesExt.preference(context, timekey, MessageConfig.XNMESSAGENUMDEFAULT)
        val current_m_dd = CommonUtils2.geMmandDDByMilliseconds(System.currentTimeMillis())
        needshow = if (UserHelper.USER_IS_SKUVIP) { //权益专享vip 不提示
            lastday = current_m_dd

            false

        } else {
            // On the first record, the prompt shows only if `messageNum` is nonzero.
            if (lastday == MessageConfig.XNMESSAGENUMDEFAULT) {
                lastday = current_m_dd

                messageNum != 0
            }else{
                if (messageNum > 0) {
                    lastday = current_m_dd

                    true
                } else {
                    // With no new messages, the prompt shows once per new day. For example, a
                    // stored day A with today B gives true and stores B; a second call on B gives
                    // false.
                    if (lastday == current_m_dd) { //当日
                        false
                    } else {
                        lastday = current_m_dd
                        true
                    }
                }
            }
        }

        return needshow;
    }
}
