/*
 * Builds a GoodsViewModel from the stored sku id and course type, whatever class is requested.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GoodsViewModelFactory(private val skuId: Int, private val courseType: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GoodsViewModel(skuId, courseType) as T
}
