/*
 * Supplies a Consumer of Disposable whose accept does nothing, with one shared instance in noOp.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class DisposableNoOpConsumer<T> : Consumer<Disposable> {
    override fun accept(t: Disposable?) {

    }

    companion object {

        val noOp = DisposableNoOpConsumer<Any>()
    }
}
