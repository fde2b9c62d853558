package com.evdanix.duiabang.mainpage

import io.reactivex.functions.Consumer

/**
 * Rx 错误输出
 */
private class ErrorPrinter4 : Consumer<Throwable> {

    companion object {
        val instance = ErrorPrinter4()
    }

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
