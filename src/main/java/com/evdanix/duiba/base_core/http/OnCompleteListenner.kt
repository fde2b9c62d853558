package com.evdanix.duiba.base_core.http

/**
 * Called once a result made of several requests is complete.
 */
interface OnCompleteListenner<T> {

    fun onComplete(data: T?)
}
