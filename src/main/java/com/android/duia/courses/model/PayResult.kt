package com.android.duia.courses.model

/** The outcome of paying for (or claiming) a goods item, with the server's or the error's message. */
class PayResult(val result: Result, val message: String? = null) {
    companion object {
        val SUCCESS = PayResult(Result.SUCCESS)
        val ONGOING = PayResult(Result.ONGOING)
        fun error(message: String?) = PayResult(Result.FAILED, message)
    }
}
