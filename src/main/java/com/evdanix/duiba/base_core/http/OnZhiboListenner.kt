package com.evdanix.duiba.base_core.http

/**
 * The answer of a live-class request with the live state it was asked for.
 */
interface OnZhiboListenner<T> {

    fun onSuccsess(data: T?, state: Int)
}
