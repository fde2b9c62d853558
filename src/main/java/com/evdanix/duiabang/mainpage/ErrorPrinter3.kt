package com.evdanix.duiabang.mainpage

import io.reactivex.functions.Consumer

/**
 * Rx 错误输出
 */
private class ErrorPrinter3 : Consumer<Throwable> {

    companion object {
        val instance = ErrorPrinter3()
    }

    @Throws(Exception::class)
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
