package com.evdanix.duiba.base_core.http

/**
 * The state values of the back end's answers.
 */
object ResponseCode {

    /** The request succeeded (the HTTP cache keeps only such answers). */
    const val STATE_SUCCESS = 0
}
