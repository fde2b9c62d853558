/*
 * Stand-in for the safframework lifecycle extension's asyncWithLifecycle (com.safframework.lifecycle.extension),
 * written from this project's callers: runs the block as async in the given context, and cancels it when the
 * LifecycleOwner is destroyed.
 */
package com.safframework.lifecycle.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> CoroutineScope.asyncWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val deferred = async(context, start) { block() }
    // the observer is added on the main thread, as Lifecycle asks
    launch(Dispatchers.Main.immediate) {
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            deferred.cancel()
            return@launch
        }
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    deferred.cancel()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
    }
    return deferred
}
