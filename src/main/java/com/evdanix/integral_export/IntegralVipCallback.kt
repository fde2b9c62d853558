package com.evdanix.integral_export

/** The membership that points buy for a subject (null when the subject offers none), or why it can't be told. */
interface IntegralVipCallback {
    fun onSuccess(integralVipSkuEntity: IntegralVipSkuEntity?)

    fun onException(state: Int)

    fun onError(throwable: Throwable?)
}
