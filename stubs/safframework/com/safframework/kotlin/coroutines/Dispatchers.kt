/*
 * Stand-in for the safframework coroutines extension's dispatcher names (com.safframework.kotlin.coroutines),
 * written from this project's callers: IO runs blocks on kotlinx.coroutines' IO threads.
 */
package com.safframework.kotlin.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

val IO: CoroutineContext = Dispatchers.IO
