/*
 * Activity base combining RxLifecycle's lifecycle-aware activity with the BaseView contract.
 */
package com.example.duia_customerService.base

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

abstract class BasicActivity : RxAppCompatActivity(),BaseView {



}
