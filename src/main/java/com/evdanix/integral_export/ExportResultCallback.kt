package com.evdanix.integral_export

/**
 * Callback reporting only whether an export succeeded or failed.
 */
interface ExportResultCallback {
    fun onSuccess()
    fun onError()
}
