/*
 * Stand-in for the points-shop module (integral), whose code is not part of this project: only its
 * export interfaces are. The shop cannot be had here, so the redeem dialog says so and redeems
 * nothing (the update callback is never told of an exchange).
 */
package com.evdanix.integral_export

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

class IntegralManager private constructor() {

    companion object {
        private val instance = IntegralManager()

        @JvmStatic
        fun getInstance(): IntegralManager = instance
    }

    fun redeemDialogShow(fragmentManager: FragmentManager, callback: IntegralUpdateCallback) {
        val activity = fragmentManager.fragments.firstOrNull()?.activity ?: return
        AlertDialog.Builder(activity).setMessage("积分兑换暂不可用").setPositiveButton("知道了", null).show()
    }
}
