/*
 * Generic callback reporting a typed result on success, or a bare error.
 */
package com.evdanix.qbank_transfer

interface QbankCallback<T> {
    fun onSuccess(data:T)

    fun onError()
}
