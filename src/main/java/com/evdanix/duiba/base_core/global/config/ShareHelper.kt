package com.evdanix.duiba.base_core.global.config

/**
 * Whether the share entries are offered.
 */
object ShareHelper {

    @JvmField
    var IS_NEAD_SHARE: Boolean = true
}
