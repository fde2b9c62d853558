package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * The answer to a verification-code request.
 */
class VerifyCodeResult {
    var phone: String? = null
}
