package com.evdanix.integral_export

/** Told that points were spent on a membership, so the caller refreshes the member state. */
interface IntegralUpdateCallback {
    fun onSuccessUpdateData()
}
