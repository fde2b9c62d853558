/*
 * Holds a receiver code plus action and key strings for the living SDK, settable only within the
 * companion.
 */
package com.evdanix.duiabang.living

class LivingSdkConstants {
    companion object {
    val LOGIN_RECEIVER: Int = 0x0

    var LIVING_SDK_ACTION = ".livingsdk.action"
        private set

    var LIVING_SDK_UMENG_FB_ACTION = ".livingsdk.umeng.fb.action"
        private set

    var RECEIVER_OPERATOR = "receiver_operator"
        private set
}
}
