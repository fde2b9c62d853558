package com.android.duia.courses.model

/**
 * The course server's answer envelope: state 0 is success, stateInfo the message, resInfo the body; an order
 * answer also carries its pay number.
 */
class BaseModel<T> {
    var state: Int = 0
    var stateInfo: String? = null
    var resInfo: T? = null
    var payNumber: Long? = null
}
