/*
 * Host hooks: supplies an app id and reports VIP state through a callback.
 */
package com.evdanix.qbank_transfer.init

import com.evdanix.qbank_transfer.QbankCallback

interface QbankInitCallback {
    fun getWxAppId():String
    fun refreshVipState(callback:QbankCallback<Boolean>)
}
