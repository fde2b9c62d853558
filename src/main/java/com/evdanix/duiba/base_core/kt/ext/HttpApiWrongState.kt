package com.evdanix.duiba.base_core.kt.ext

/**
 * Why a request failed: the server sent no data, it answered with an error state, there is no network,
 * or something else.
 */
enum class HttpApiWrongState {
    FAILURE_CAUSE_NO_INFO,
    FAILURE_CAUSE_WRONGSTATE,
    FAILURE_CAUSE_NO_NET,
    FAILURE_CAUSE_OHTHER
}
