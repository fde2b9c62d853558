/*
 * Reads current user details from UserInfoHelper on each access, turning null strings into "".
 */
package com.evdanix.qbank.api

import android.util.Log
import com.evdanix.frame.UserInfoHelper

object QbankUserInfo {
    //当前用户id
    val userId: Long
        get() = UserInfoHelper.getUserId()

    //    获取用户名
    val userName: String
        get() = UserInfoHelper.getUserName() ?: ""

    val userHead: String
        get() = UserInfoHelper.getUserPic() ?: ""

    val userVip: Boolean
        get() {
            // The frame at index 2 is usually the getter's caller, so the log records where the
            // VIP check came from.
            val stackTraceElement = Thread.currentThread().stackTrace[2]
            Log.e("UserInfo", "(getUserVip:" + stackTraceElement.lineNumber + ") UserIsVip=" + UserInfoHelper.isVip() + "  isSkuVip" + UserInfoHelper.isSkuVip(QbankConfig.skuCode.toLong()))
            // Only the VIP status for the current SKU is returned; the general VIP flag is logged
            // but ignored.
            return UserInfoHelper.isSkuVip(QbankConfig.skuCode.toLong())
        }
}
