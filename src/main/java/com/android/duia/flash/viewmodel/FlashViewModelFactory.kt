/*
 * Builds a FlashViewModel for the given sku whatever class is asked for, which is why the cast to
 * T is unchecked.
 */
package com.android.duia.flash.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FlashViewModelFactory(private val skuId: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FlashViewModel(skuId) as T
}
