/*
 * Prints each received error's stack trace, as the error consumer for coupon loads via its
 * companion instance.
 */
package com.evdanix.duiabang.mainpage.presenter

import io.reactivex.functions.Consumer

class CouponErrorLogger: Consumer<Throwable>{

  override fun accept(t: Throwable) {
    t.printStackTrace()
  }

  companion object {
    val instance = CouponErrorLogger()
  }
}
