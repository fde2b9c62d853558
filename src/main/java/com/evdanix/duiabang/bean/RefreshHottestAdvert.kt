package com.evdanix.duiabang.bean

/**
 * EventBus event: the hottest page's ad may be fetched again (allowRefresh), as after a SKU change.
 */
data class RefreshHottestAdvert(
        var allowRefresh: Boolean
)
