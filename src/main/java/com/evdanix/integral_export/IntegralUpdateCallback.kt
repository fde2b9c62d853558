package com.evdanix.integral_export

/** Told when a points exchange went through, so the caller can refresh what it unlocked. */
interface IntegralUpdateCallback {
    fun onSuccessUpdateData()
}
