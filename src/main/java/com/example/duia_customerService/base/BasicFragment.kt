/*
 * Fragment base combining RxLifecycle's fragment with BaseView; onDestroyView only calls through
 * to super.
 */
package com.example.duia_customerService.base

import com.trello.rxlifecycle2.components.support.RxFragment

abstract class BasicFragment : RxFragment(),BaseView {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
