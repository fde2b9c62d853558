package com.evdanix.duiabang.bean

/**
 * The shop entrance of the main page: the picture that opens the subject's goods list.
 */
data class ShopBean(
        var picUrl: String? = null
)
