package com.evdanix.duiba.base_core.http

import io.reactivex.disposables.Disposable

/**
 * OnHttpResponseListenner that also gets the request's Disposable, so the caller can cancel it.
 */
interface OnCancelableHttpResponseListenner<T> {

    fun onSubscribe(disposable: Disposable)

    fun onSuccsess(data: T?)

    fun onFailure(data: T?, throwable: Throwable)
}
