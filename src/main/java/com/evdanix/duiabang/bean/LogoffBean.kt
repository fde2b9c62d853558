package com.evdanix.duiabang.bean

/**
 * EventBus event: the account was cancelled (isLogOff) and the personal info screen signs the user out.
 */
data class LogoffBean(
        var isLogOff: Boolean
)
