/*
 * Turns soft keyboard height changes into KeyBoardStateEvent posts on the default EventBus: true
 * when the height is positive, false at zero or below.
 */
package com.evdanix.qbank.ui.answer

import com.blankj.utilcode.util.KeyboardUtils
import com.evdanix.qbank.bean.KeyBoardStateEvent

import org.greenrobot.eventbus.EventBus

internal object SoftInputStateListener : KeyboardUtils.OnSoftInputChangedListener {
    override fun onSoftInputChanged(height: Int) {
        if (height > 0) {
            EventBus.getDefault().post(KeyBoardStateEvent(true))
        } else {
            EventBus.getDefault().post(KeyBoardStateEvent(false))
        }
    }
}
