package com.evdanix.duiba.base_core.util

import unnamed.SkuRepositoryImpl

/**
 * Exam subjects (SKUs) by id, read from the SKU list that the subject choice cached.
 */
object SkuUtil {

    /** The name of the SKU with this id; "" when the cached list doesn't hold it. */
    @JvmStatic
    fun getSkuNameBySkuId(skuId: Int): String =
        SkuRepositoryImpl().getSkuByCache()?.resInfo?.findLast { it.skuId == skuId }?.groupName ?: ""
}
