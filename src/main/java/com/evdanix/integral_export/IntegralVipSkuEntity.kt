package com.evdanix.integral_export

import java.io.Serializable

/** A membership of a subject for points: vipDays days for integral points. */
data class IntegralVipSkuEntity(val skuId: Int, val integral: Int, val vipDays: Int) : Serializable
