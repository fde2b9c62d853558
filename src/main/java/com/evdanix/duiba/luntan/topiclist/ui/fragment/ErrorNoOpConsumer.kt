/*
 * A Consumer of Throwable that ignores every error passed to it.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import io.reactivex.functions.Consumer

class ErrorNoOpConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }


}
