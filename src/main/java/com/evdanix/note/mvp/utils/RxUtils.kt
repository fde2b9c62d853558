/*
 * Gathers the note module's threading and toast helpers in one Kotlin object. Each function except
 * compose forwards unchanged to the unnamed top-level function of the same name.
 */
package com.evdanix.note.mvp.utils

import androidx.fragment.app.FragmentActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 笔记模块的线程切换与提示，与 unnamed 包中的同名函数相同
 */
object RxUtils {
    /**
     * There are two overloads, one for each lifecycle owner kind, and the caller's static type
     * picks which one runs.
     */
    fun <T> applySchedulersWithLifeCycle(observable: Observable<T>, activity: RxAppCompatActivity): Observable<T> =
            unnamed.applySchedulersWithLifeCycle(observable, activity)

    fun <T> applySchedulersWithLifeCycle(observable: Observable<T>, fragment: RxFragment): Observable<T> =
            unnamed.applySchedulersWithLifeCycle(observable, fragment)

    /** The open-live requests: work on the io pool, the envelope delivered on the main thread. */
    fun <T> compose(): ObservableTransformer<com.evdanix.openlive.bean.BaseModle<T>, com.evdanix.openlive.bean.BaseModle<T>> =
            ObservableTransformer { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    /**
     * The message may be null and is passed on as it is.
     */
    fun activityShowToast(activity: FragmentActivity, message: String?) = unnamed.activityShowToast(activity, message)
}
