/*
 * An Observer that acts only in onNext: each item posts a SelectPic with an empty list and
 * showVerify 3 on the default EventBus, and completion and errors are ignored.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class VerifyCloseObserver : Observer<Any> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: Any) {
        var eventbussbean = SelectPic(arrayListOf())
        eventbussbean.showVerify = 3
        EventBus.getDefault().post(eventbussbean)
    }

    override fun onError(e: Throwable) {

    }
}
