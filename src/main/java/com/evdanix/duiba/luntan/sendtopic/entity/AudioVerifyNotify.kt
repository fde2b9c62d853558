package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * EventBus event of the phone verification: whether the user may post now.
 */
class AudioVerifyNotify(private val verifySuccess: Boolean) {
    fun isVerifySuccess(): Boolean = verifySuccess
}
