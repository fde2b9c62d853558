package com.android.duia.courses.model

/** A commodity's detail as the pay step needs it: the promotion that applies, if any. */
class GoodsDetail {
    var id: Int = 0
    var promotionId: Int? = null
}
