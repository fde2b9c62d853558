package com.android.duia.flash.model

/**
 * The envelope of the flash and order servers' answers: a state code and the result, null when there is none.
 */
data class OrderBaseModel<T>(
    val state: Int = 0,
    val stateInfo: String? = null,
    val resInfo: T? = null
)
