/*
 * Stand-in for the safframework coroutines extension's then (com.safframework.kotlin.coroutines.extension), written
 * from this project's callers: when the Deferred's value is ready, hands it to the block on the main thread.
 */
package com.safframework.kotlin.coroutines.extension

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

infix fun <T> Deferred<T>.then(block: (T) -> Unit): Job = GlobalScope.launch(Dispatchers.Main) {
    block(this@then.await())
}
