package com.evdanix.duiba.luntan.voiceplay

import com.tencent.mars.xlog.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Ticks every given milliseconds, then runs update on the main thread; errors are only logged.
 */
fun interval(milliseconds: Long, update: () -> Unit): Disposable =
        Observable.interval(milliseconds, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    update.invoke()
                }, { t ->
                    Log.e("timer", t.message)
                })

/** The same ticker in the form the main page and the rank page call it. */
object IntervalTimer {
    fun interval(milliseconds: Long, update: () -> Unit): Disposable =
            com.evdanix.duiba.luntan.voiceplay.interval(milliseconds, update)
}
