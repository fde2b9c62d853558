/*
 * Keeps the attached view between onAttach and onDetach; onDetach disposes the shared
 * CompositeDisposable, then clears the view.
 */
package com.example.duia_customerService.base

import io.reactivex.disposables.CompositeDisposable

open class BasePresenter<V : BaseView>(val compositeDisposable: CompositeDisposable) : Presenter<V> {

    var mAttachedView: V? = null

    override fun onAttach(view: V) {
        mAttachedView = view
    }

    override fun onDetach() {
        compositeDisposable.dispose()
        mAttachedView = null
    }

}
