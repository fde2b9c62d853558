package com.android.duia.courses.model

/**
 * The course server's answer envelope, the back end's BaseModel (state 0 is success, stateInfo the message,
 * resInfo the body); an order answer also carries its pay number.
 */
class BaseModel<T> : com.evdanix.tool_core.net.BaseModel<T>() {
    var payNumber: Long? = null
}
