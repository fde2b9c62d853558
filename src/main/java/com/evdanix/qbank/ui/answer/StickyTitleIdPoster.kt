/*
 * A Runnable that, when run, posts a sticky CurrentTitleIdVo carrying the given title id on the
 * default EventBus.
 */
package com.evdanix.qbank.ui.answer

import com.evdanix.qbank.bean.CurrentTitleIdVo

import org.greenrobot.eventbus.EventBus

internal class StickyTitleIdPoster(private val titleId: Long) : Runnable {

    override fun run() {
        EventBus.getDefault().postSticky(CurrentTitleIdVo(titleId))
    }

}
