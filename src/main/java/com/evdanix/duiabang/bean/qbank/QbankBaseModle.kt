package com.evdanix.duiabang.bean.qbank

/**
 * An answer of the question-bank service: its status (200 when it holds data, QbankApiObserver) and the data.
 */
class QbankBaseModle<T> {
    var status: Int = 0
    var data: T? = null
}
