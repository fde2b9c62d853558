package com.android.duia.courses.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.duia.courses.model.BannerBean
import com.evdanix.frame.AppInfoHelper
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.entity.BannerEntity
import unnamed.AdCallback

/**
 * The banners of one course tab: the app's ads of a sku at the tab's ad position, as banner beans. No ads, or
 * no network, give an empty list, which hides the banner.
 */
class BannerViewModel(private var skuId: Int, private val position: Int) : ViewModel() {
    val bannerList = MutableLiveData<ArrayList<BannerBean>>()

    fun setSkuId(skuId: Int) {
        this.skuId = skuId
    }

    fun refresh() {
        ReuseCoreApi.getBanner(AppInfoHelper.getAppType(), skuId, position, 0, object : AdCallback {
            override fun successAdCallBack(infoId: Long, data: List<BannerEntity>) {
                bannerList.value = data.mapTo(ArrayList()) { ad -> BannerBean().apply { image = ad.image } }
            }

            override fun noDataAdCallBack(infoId: Long) {
                bannerList.value = ArrayList()
            }

            override fun noNetAdCallBack(infoId: Long) {
                bannerList.value = ArrayList()
            }
        })
    }
}
