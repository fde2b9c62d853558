package com.evdanix.qbank.listener

import android.os.Parcelable

/** Told when the network error page's retry is tapped; handed to the page in its arguments. */
abstract class QbankNetWorkRetryListener : Parcelable {
    abstract fun onRetry()
}
