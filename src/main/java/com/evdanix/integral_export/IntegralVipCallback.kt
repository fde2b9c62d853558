package com.evdanix.integral_export

/** The answer to "can this SKU's VIP be had for points": the offer (null when there is none), a failure code, or an error. */
interface IntegralVipCallback {
    fun onException(code: Int)
    fun onSuccess(integralVipSkuEntity: IntegralVipSkuEntity?)
    fun onError(e: Throwable?)
}
