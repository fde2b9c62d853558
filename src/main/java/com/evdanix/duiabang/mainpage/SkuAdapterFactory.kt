/*
 * Builds the side-drawer SKU list adapter for the main activity and supplies its item click
 * handler. A click closes the drawer, marks the chosen item, stores its sku and xnId, and loads
 * its details from the presenter cache or through a request.
 */
package com.evdanix.duiabang.mainpage

import com.evdanix.duiabang.mainpage.main.adapter.MainSlideSkuSelectAdapter
import com.evdanix.specialarea.SpecialAreaConfig
import unnamed.LocalCacheStore

/**
 * 抽离 item 事件的注册
 */
internal class SkuAdapterFactory(private val activity: MainActivity) : Function0<MainSlideSkuSelectAdapter> {
    /**
     * mselectSkuInfos must be non-null both when the adapter is built and on every click, or !!
     * throws.
     */
    override fun invoke(): MainSlideSkuSelectAdapter {
        return MainSlideSkuSelectAdapter(activity, activity.mselectSkuInfos!!) { position ->
            activity.closeDrawLayout()//关闭侧边选择sku课程
            // Updates the selected tag before the details load.
            activity.changeSeletTag(position)

            // Each click sets the special-area sku and the "SP_XN_SETTINGID" cache entry to the
            // clicked item's values.
            SpecialAreaConfig.setSku(activity.mselectSkuInfos!![position].skuId)
            LocalCacheStore.getInstance().put("SP_XN_SETTINGID", activity.mselectSkuInfos!![position].xnId)

            //有缓存的sku详情直接使用，否则重新请求
            val cacheData = activity.mskupresenterimpl.cacheData
            // The cache is keyed by the item's id; a hit shows the stored details directly, and a
            // miss asks the presenter to fetch them with the activity as receiver.
            if (cacheData[activity.mselectSkuInfos!![position].id] != null) {
                val skuTabBean = activity.mskupresenterimpl.cacheData[activity.mselectSkuInfos!![position].id]
                activity.getSkuDetail(skuTabBean!!)
            } else {
                activity.mskupresenterimpl.getSkuDetail(activity.mselectSkuInfos!![position].id, activity)
            }
        }
    }
}
