package com.evdanix.duiba.base_core.kt.ext

/*
 * The parsing of StringExt taking the text as argument.
 */

fun toIntNoException(value: String?): Int = value?.toIntNoException() ?: 0

fun toLongNoException(value: String?): Long = value?.toLongNoException() ?: 0L
