/*
 * Builds a BannerViewModel from the stored sku id and ad position, whatever class is requested.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BannerViewModelFactory(private val skuId: Int, private val position: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = BannerViewModel(skuId, position) as T
}
