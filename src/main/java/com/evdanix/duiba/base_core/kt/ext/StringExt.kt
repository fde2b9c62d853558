package com.evdanix.duiba.base_core.kt.ext

/*
 * Number parsing that gives 0 instead of throwing.
 */

fun String.toIntNoException(): Int = trim().toIntOrNull() ?: 0

/** The number, or defaultValue when the text is none. */
fun String?.toIntNoException(defaultValue: Int): Int = this?.trim()?.toIntOrNull() ?: defaultValue

fun String.toLongNoException(): Long = trim().toLongOrNull() ?: 0L

/** True when the text is one or more digits. */
fun String.isNumber(): Boolean = isNotEmpty() && all { it in '0'..'9' }
