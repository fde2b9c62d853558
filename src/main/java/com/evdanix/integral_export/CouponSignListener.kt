package com.evdanix.integral_export

/**
 * Callbacks for a coupon sign-in: one for failure, one for coupon data.
 */
interface CouponSignListener {
    fun signErroOrException(error: IntegralSignStateListener.StateInfo, msg: String)
    /**
     * 获取优惠券信息
     */
    fun getCouponInfo(coupon: Int, ifShowRed: Boolean)
}
