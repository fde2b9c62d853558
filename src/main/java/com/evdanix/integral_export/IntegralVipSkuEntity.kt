package com.evdanix.integral_export

/** A points-shop offer of the current SKU's VIP. */
class IntegralVipSkuEntity
