package com.evdanix.duiba.luntan.sendtopic.entity

/**
 * The answer to a verification-code request.
 */
class getVerifyCode {
    var phone: String? = null
}
