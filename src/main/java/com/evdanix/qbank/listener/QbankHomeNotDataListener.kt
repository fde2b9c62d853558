package com.evdanix.qbank.listener

import android.os.Parcelable

/** Told by a module page of the home that it has no data; handed to the page in its arguments. */
abstract class QbankHomeNotDataListener : Parcelable {
    abstract fun noData()
}
