package com.evdanix.duiba.base_core.kt.ext

import com.evdanix.duiba.base_core.http.BaseModleNoinfo

/*
 * The accessor forms of the Throwable properties in ThrowableExt.
 */

fun Throwable.getIndex(): Int = index

fun Throwable.setIndex(index: Int) {
    this.index = index
}

fun Throwable.getHttpApiFailureCause(): HttpApiWrongState? = httpApiFailureCause

fun Throwable.setHttpApiFailureCause(cause: HttpApiWrongState?) {
    httpApiFailureCause = cause
}

fun Throwable.getBaseModleNoInfo(): BaseModleNoinfo = baseModleNoInfo
