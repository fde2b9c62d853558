package com.evdanix.duiba.base_core.kt.ext

import com.evdanix.duiba.base_core.http.BaseModleNoinfo

/*
 * The Throwable accessors of ThrowableExt taking the Throwable as argument.
 */

fun getHttpApiFailureCause(throwable: Throwable): HttpApiWrongState? = throwable.httpApiFailureCause

fun getBaseModleNoInfo(throwable: Throwable): BaseModleNoinfo = throwable.baseModleNoInfo
