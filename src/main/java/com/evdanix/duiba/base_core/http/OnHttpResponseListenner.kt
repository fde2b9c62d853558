package com.evdanix.duiba.base_core.http

/**
 * The answer of a request to the caller: the data, or the failure with whatever data came.
 */
interface OnHttpResponseListenner<T> {

    fun onSuccsess(data: T?)

    fun onFailure(data: T?, throwable: Throwable)
}
