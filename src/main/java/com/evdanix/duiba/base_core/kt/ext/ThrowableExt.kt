package com.evdanix.duiba.base_core.kt.ext

import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import java.util.Collections
import java.util.WeakHashMap

/*
 * What the request observers attach to a failure's Throwable: the failure cause, the server's answer,
 * and an index the caller uses to tell its requests apart. A Throwable carries them for as long as it
 * lives.
 */

private class FailureInfo {
    var index: Int = 0
    var cause: HttpApiWrongState? = null
    var modle: BaseModleNoinfo? = null
}

private val failureInfos: MutableMap<Throwable, FailureInfo> = Collections.synchronizedMap(WeakHashMap())

private fun Throwable.failureInfo(): FailureInfo = synchronized(failureInfos) {
    failureInfos.getOrPut(this) { FailureInfo() }
}

var Throwable.index: Int
    get() = failureInfo().index
    set(value) {
        failureInfo().index = value
    }

var Throwable.httpApiFailureCause: HttpApiWrongState?
    get() = failureInfo().cause
    set(value) {
        failureInfo().cause = value
    }

/** The server's answer that made the request fail; an empty answer when there was none. */
var Throwable.baseModleNoInfo: BaseModleNoinfo
    get() = failureInfo().modle ?: BaseModleNoinfo()
    set(value) {
        failureInfo().modle = value
    }
