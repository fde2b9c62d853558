/*
 * Rx error consumer that prints the stack trace of every error it receives.
 */
package com.evdanix.duiabang.mainpage

import io.reactivex.functions.Consumer

/**
 * Rx 错误输出
 */
private class ErrorPrinter : Consumer<Throwable> {

    companion object {
        /**
         * One shared instance, since the consumer holds no state.
         */
        val instance = ErrorPrinter()
    }

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
