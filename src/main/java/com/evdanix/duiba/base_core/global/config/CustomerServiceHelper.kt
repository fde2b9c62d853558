package com.evdanix.duiba.base_core.global.config

/**
 * Whether the forum offers the customer-service entry, and whether VIP users get their own one.
 */
object CustomerServiceHelper {

    @JvmField
    var IS_NEAD_CUSTOMER_SERVICE: Boolean = true

    @JvmField
    var IS_DIFF_VIP: Boolean = false
}
