/*
 * A Consumer that ignores the emitted item: a logged-in user triggers the Gufen jump broadcast,
 * and anyone else triggers a login broadcast with two fixed keys.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.frame.UserInfoHelper
import com.evdanix.qbank.utils.BroadcastSender
import io.reactivex.functions.Consumer

internal class GufenJumpConsumer<T> : Consumer<Any> {

    override fun accept(o: Any) {
        if (UserInfoHelper.isLogin()) {
            BroadcastSender.sendJumpToGufenBroadcast()
        }else{
            BroadcastSender.sendLoginBroadcast("modeltcont_index", "r_wrmkzc_modelregister")
        }

    }

    companion object {
        /**
         * The type parameter T is never used by accept, so this shared instance just fixes it to
         * Any.
         */
        val instance = GufenJumpConsumer<Any>()
    }
}
